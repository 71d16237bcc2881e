/*
 * Adds references to composite-library namespace declarations. Each path segment after the
 * composite prefix gets a reference resolved as a JSF resource identifier, and a URL reference
 * covers the prefix itself. ELEMENT_FILTER limits this to namespace declaration values that start
 * with either the older or the newer composite URI.
 */
package com.intellij.jsf.composite.references;

import com.intellij.jsf.references.JsfResourceIdentifierReferenceSet;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.filters.ElementFilter;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.URLReference;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NotNull;

public class CompositeURIReferenceProvider extends PsiReferenceProvider {

  public static final ElementFilter ELEMENT_FILTER = new ElementFilter() {
    public boolean isAcceptable(final Object element, final PsiElement context) {
      final PsiElement parent = context.getParent();
      if (!(parent instanceof XmlAttribute)) {
        return false;
      }

      final XmlAttribute attribute = (XmlAttribute)parent;
      if (!attribute.isNamespaceDeclaration()) return false;
      final String value = attribute.getValue();

      // Both checks include the trailing slash, so a bare namespace with no library path is not
      // accepted.
      return value != null && (value.startsWith("http://java.sun.com/jsf/composite/") || value.startsWith("http://xmlns.jcp.org/jsf/composite/"));
    }

    public boolean isClassAcceptable(Class hintClass) {
      return true;
    }
  };


  @Override
  @NotNull
  public PsiReference[] getReferencesByElement(@NotNull final PsiElement element, @NotNull final ProcessingContext context) {
    final String text = element.getText();
    final String uri = StringUtil.unquoteString(text);

    // Any value that does not contain the older prefix is treated as using the newer one.
    final String compositeNamespace = uri.contains("http://java.sun.com/jsf/composite")?"http://java.sun.com/jsf/composite":"http://xmlns.jcp.org/jsf/composite";

    final int offset = (compositeNamespace + "/").length();
    final PsiReference[] psiReferences = new JsfResourceIdentifierReferenceSet(element, uri.substring(offset), '/', offset + 1).getPsiReferences();
    return ArrayUtil.append(psiReferences, getCompositeNamespaceURIReference(element, compositeNamespace));
  }

  private static URLReference getCompositeNamespaceURIReference(final PsiElement element, final String compositeNamespace) {
    // Starts at 1 to skip the opening quote, and covers the prefix without its trailing slash.
    return new URLReference(element, TextRange.from(1, compositeNamespace.length()), false);
  }
}
