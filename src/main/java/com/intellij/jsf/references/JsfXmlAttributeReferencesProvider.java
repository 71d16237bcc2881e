package com.intellij.jsf.references;

import com.intellij.jsf.utils.JsfCommonUtils;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.filters.ElementFilter;
import com.intellij.psi.filters.position.NamespaceFilter;
import com.intellij.psi.filters.position.ParentElementFilter;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NotNull;

/**
 * Base of the providers JsfReferenceContributor registers on attribute values: each names its
 * attributes and the filter of the elements it applies to, and builds the references of one value.
 */
public abstract class JsfXmlAttributeReferencesProvider extends PsiReferenceProvider {

  /**
   * The attributes whose values this provider serves.
   */
  public abstract String[] getAttributeNames();

  /**
   * By default the attribute's tag (two levels above the value) must be in a JSF namespace.
   */
  public ElementFilter getElementFilter() {
    // A new filter is built on each call. The level of 2 is counted from the value, past the
    // attribute, to its tag.
    return new ParentElementFilter(new NamespaceFilter(ArrayUtil.toStringArray(JsfCommonUtils.getJsfNamespaces())), 2);
  }

  /**
   * May return null; callers then get an empty array.
   */
  protected abstract PsiReference[] createReferences(@NotNull XmlAttributeValue xmlAttributeValue, ProcessingContext context);

  @NotNull
  public PsiReference[] getReferencesByElement(@NotNull final PsiElement element, @NotNull final ProcessingContext context) {
    // Any element other than an attribute value gets no references, whatever the filter matched.
    if (!(element instanceof XmlAttributeValue)) return PsiReference.EMPTY_ARRAY;
    final PsiReference[] references = createReferences((XmlAttributeValue)element, context);
    return references == null ? PsiReference.EMPTY_ARRAY : references;
  }
}
