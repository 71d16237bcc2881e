package com.intellij.jsf.composite.references;

import com.intellij.jsf.composite.CompositeUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.filters.ElementFilter;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * "for" of an attached object (converter, validator, value change listener) nested in a composite
 * component tag: names a valueHolder or editableValueHolder of that component's interface.
 */
public class CompositeValueHolderForAttributeReferenceProvider extends AbstractCompositeVariantsReferenceProvider {
  /**
   * Matched by local name only, so the tag's prefix is not checked.
   */
  private static final List<String> TAG_NAMES = Arrays.asList("converter", "convertNumber", "convertDateTime", "validator",
                                                              "validateBean", "validateDoubleRange", "validateLength",
                                                              "validateLongRange", "validateRegex", "validateRequired",
                                                              "valueChangeListener");

  public CompositeValueHolderForAttributeReferenceProvider() {
    super(VALUE_HOLDERS_FUNCTION);
  }

  public String[] getAttributeNames() {
    return new String[]{"for"};
  }

  @Override
  public ElementFilter getElementFilter() {
    return createForFilter(super.getElementFilter(), TAG_NAMES);
  }

  @Nullable
  protected XmlFile getCompositeComponentXmlFile(final PsiElement psiElement) {
    return getComponentFile(psiElement);
  }

  /**
   * The file of the innermost composite component tag around the element.
   */
  @Nullable
  static XmlFile getComponentFile(final PsiElement psiElement) {
    final XmlTag tag = CompositeUtil.getParentCompositeComponentTag(psiElement);
    // A tag without a descriptor gives null.
    final PsiElement declaration = tag == null || tag.getDescriptor() == null ? null : tag.getDescriptor().getDeclaration();
    // A declaration that is not a file means the tag is no composite component, which also gives
    // null.
    return declaration instanceof XmlFile ? (XmlFile)declaration : null;
  }

  /**
   * Accepts what the base filter accepts when the attribute's tag has one of the names and sits in
   * a composite component tag.
   */
  static ElementFilter createForFilter(final ElementFilter filter, final List<String> tagNames) {
    return new ElementFilter() {
      public boolean isAcceptable(final Object element, final PsiElement context) {
        // The base filter must accept first. The tag checked is the nearest one around the
        // context, which is the tag that owns the for attribute.
        if (!filter.isAcceptable(element, context)) return false;
        final XmlTag tag = PsiTreeUtil.getParentOfType(context, XmlTag.class);
        // For example, a converter at the top level of a page has no composite component tag
        // around it and is rejected.
        return tag != null && tagNames.contains(tag.getLocalName()) && CompositeUtil.isInsideCompositeComponentTag(tag);
      }

      public boolean isClassAcceptable(final Class hintClass) {
        // The class hint is passed through unchanged, so all narrowing happens in isAcceptable.
        return filter.isClassAcceptable(hintClass);
      }
    };
  }
}
