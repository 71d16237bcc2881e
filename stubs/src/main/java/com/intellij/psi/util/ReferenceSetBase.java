// Stand-in of the host platform: splits a text by a separator into one reference (or more) per part.
package com.intellij.psi.util;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.*;
import java.util.*;

public abstract class ReferenceSetBase<T extends PsiReference> {
  private final String myText;
  private final PsiElement myElement;
  private final int myOffset;
  private final char mySeparator;
  private List<T> myReferences;

  public ReferenceSetBase(String text, PsiElement element, int offset, char separator) {
    myText = text;
    myElement = element;
    myOffset = offset;
    mySeparator = separator;
  }

  public PsiElement getElement() {
    return myElement;
  }

  /** Parts are taken lazily, so subclasses may use their own fields when creating references. */
  public List<T> getReferences() {
    if (myReferences == null) {
      List<T> references = new ArrayList<>();
      int start = 0;
      for (int index = 0; ; index++) {
        int end = myText.indexOf(mySeparator, start);
        if (end < 0) end = myText.length();
        references.addAll(createReferences(new TextRange(myOffset + start, myOffset + end), index));
        if (end == myText.length()) break;
        start = end + 1;
      }
      myReferences = references;
    }
    return myReferences;
  }

  public PsiReference[] getPsiReferences() {
    return getReferences().toArray(PsiReference.EMPTY_ARRAY);
  }

  public T getReference(int index) {
    return getReferences().get(index);
  }

  protected List<T> createReferences(TextRange range, int index) {
    T reference = createReference(range, index);
    return reference == null ? Collections.emptyList() : Collections.singletonList(reference);
  }

  protected T createReference(TextRange range, int index) {
    return null;
  }
}
