// Stand-in of the host platform: accepts a tag (or document) whose namespace, or DOCTYPE's DTD, is one of the given.
package com.intellij.psi.filters.position;

import com.intellij.psi.*;
import com.intellij.psi.filters.ElementFilter;
import com.intellij.psi.xml.*;
import java.util.*;

public class NamespaceFilter implements ElementFilter {
  private final List<String> myNamespaces;

  public NamespaceFilter(String... namespaces) {
    myNamespaces = Arrays.asList(namespaces);
  }

  public boolean isAcceptable(Object element, PsiElement context) {
    if (element instanceof XmlDocument) element = ((XmlDocument)element).getRootTag();
    if (!(element instanceof XmlTag)) return false;
    XmlTag tag = (XmlTag)element;
    if (myNamespaces.contains(tag.getNamespace())) return true;
    PsiFile file = tag.getContainingFile();
    String text = file == null ? "" : file.getText();
    int doctype = text.indexOf("<!DOCTYPE");
    if (doctype < 0) return false;
    String declaration = text.substring(doctype, Math.max(doctype, text.indexOf('>', doctype)));
    // Looks for each namespace anywhere in the raw DOCTYPE text, where the platform matches only
    // the DOCTYPE's public id, exactly.
    for (String namespace : myNamespaces) {
      if (declaration.contains(namespace)) return true;
    }
    return false;
  }

  public boolean isClassAcceptable(Class hintClass) {
    return true;
  }
}
