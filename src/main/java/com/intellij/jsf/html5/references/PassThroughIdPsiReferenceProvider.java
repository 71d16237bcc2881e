/*
 * Links the value of a "for" attribute to the element carrying the same jsf:id in the same file.
 * The filter decides where the provider applies, and getReferencesByElement then builds one soft
 * reference for each attribute value. Both resolve and completion rebuild the id map on every call
 * by walking the whole tag tree from the root, so no state is kept between calls.
 */
package com.intellij.jsf.html5.references;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.filters.ElementFilter;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.psi.xml.XmlDocument;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ProcessingContext;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * In a page binding the pass-through namespace, a "for" value refers to the element whose jsf:id
 * has that value.
 */
public class PassThroughIdPsiReferenceProvider extends PsiReferenceProvider {
  /**
   * Used both to find the prefix bound on the owning tag and to look up the namespaced id
   * attribute.
   */
  @NonNls private static final String JSF_NAMESPACE = "http://xmlns.jcp.org/jsf";

  /**
   * Accepts the value of a "for" attribute (plain or prefixed) of a tag that sees the pass-through
   * namespace.
   */
  public ElementFilter getPassThroughIdForFilter() {
    return new ElementFilter() {
      public boolean isAcceptable(final Object element, final PsiElement context) {
        // The context is the attribute value or something inside it, so the nearest enclosing
        // attribute is the one being checked; outside any attribute the result is null and the
        // element is rejected.
        final XmlAttribute attribute = PsiTreeUtil.getParentOfType(context, XmlAttribute.class);
        return attribute != null && "for".equals(attribute.getLocalName()) &&
               attribute.getParent().getPrefixByNamespace(JSF_NAMESPACE) != null;
      }

      // All filtering happens in isAcceptable, so every class hint passes.
      public boolean isClassAcceptable(final Class hintClass) {
        return true;
      }
    };
  }

  @NotNull
  public PsiReference[] getReferencesByElement(@NotNull final PsiElement element, @NotNull final ProcessingContext context) {
    // Other kinds of element get no reference at all.
    if (!(element instanceof XmlAttributeValue)) return PsiReference.EMPTY_ARRAY;
    // The reference is soft, so a "for" value with no matching jsf:id resolves to null without
    // being reported as unresolved.
    return new PsiReference[]{new PsiReferenceBase<XmlAttributeValue>((XmlAttributeValue)element, true) {
      public PsiElement resolve() {
        // The lookup is exact. For example, for="name" resolves to the value of the tag declaring
        // jsf:id="name", while for="Name" finds nothing.
        return getIds(getElement().getContainingFile()).get(getValue());
      }

      @NotNull
      public Object[] getVariants() {
        // Completion offers every collected id, in the order the ids appear in the document.
        return ArrayUtil.toStringArray(getIds(getElement().getContainingFile()).keySet());
      }
    }};
  }

  /**
   * The jsf:id values of the file mapped to their value elements; the first one wins.
   */
  private static Map<String, PsiElement> getIds(final PsiFile file) {
    // A LinkedHashMap keeps document order for the completion variants.
    final Map<String, PsiElement> ids = new LinkedHashMap<>();
    // A non-XML file, or one with no document or root tag, yields an empty map.
    final XmlDocument document = file instanceof XmlFile ? ((XmlFile)file).getDocument() : null;
    if (document != null && document.getRootTag() != null) {
      collectIds(document.getRootTag(), ids);
    }
    return ids;
  }

  /**
   * Depth-first and pre-order: a tag's id is recorded before the ids of its children.
   */
  private static void collectIds(final XmlTag tag, final Map<String, PsiElement> ids) {
    final XmlAttribute id = tag.getAttribute("id", JSF_NAMESPACE);
    // The containsKey check keeps the first element for a duplicate id. An attribute without a
    // value element is skipped.
    if (id != null && id.getValue() != null && id.getValueElement() != null && !ids.containsKey(id.getValue())) {
      ids.put(id.getValue(), id.getValueElement());
    }
    for (XmlTag subTag : tag.getSubTags()) {
      collectIds(subTag, ids);
    }
  }
}
