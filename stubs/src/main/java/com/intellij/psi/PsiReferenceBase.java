// Stand-in of the host platform: base of references covering a range of their element's text.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;
import com.intellij.util.IncorrectOperationException;
import java.util.Objects;

public abstract class PsiReferenceBase<T extends PsiElement> implements PsiReference {
  protected final T myElement;
  private TextRange myRange;
  protected boolean mySoft;

  public PsiReferenceBase(T element, TextRange range, boolean soft) {
    myElement = element;
    myRange = range;
    mySoft = soft;
  }

  public PsiReferenceBase(T element, TextRange range) {
    this(element, range, false);
  }

  public PsiReferenceBase(T element, boolean soft) {
    this(element, null, soft);
  }

  public PsiReferenceBase(T element) {
    this(element, null, false);
  }

  public T getElement() {
    return myElement;
  }

  public TextRange getRangeInElement() {
    if (myRange == null) myRange = ElementManipulators.getValueTextRange(myElement);
    return myRange;
  }

  public String getValue() {
    return getRangeInElement().substring(myElement.getText());
  }

  public String getCanonicalText() {
    return getValue();
  }

  public abstract PsiElement resolve();

  public Object[] getVariants() {
    return EMPTY_ARRAY;
  }

  public boolean isSoft() {
    return mySoft;
  }

  public boolean isReferenceTo(PsiElement element) {
    // Uses equals on the resolved element; the platform asks the PsiManager whether the two are
    // equivalent, so elements that are equivalent but not equal differ here.
    return element != null && Objects.equals(resolve(), element);
  }

  public PsiElement handleElementRename(String newElementName) throws IncorrectOperationException {
    ElementManipulator<T> manipulator = ElementManipulators.getManipulator(myElement);
    if (manipulator == null) throw new IncorrectOperationException("no manipulator for " + myElement);
    return manipulator.handleContentChange(myElement, getRangeInElement(), newElementName);
  }

  public PsiElement bindToElement(PsiElement element) throws IncorrectOperationException {
    throw new IncorrectOperationException("bind is not supported");
  }

  public static abstract class Poly<T extends PsiElement> extends PsiPolyVariantReferenceBase<T> {
    public Poly(T element) {
      super(element);
    }

    public Poly(T element, TextRange range, boolean soft) {
      super(element, range, soft);
    }
  }
}
