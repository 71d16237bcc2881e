// Stand-in of the host platform: accepts an element whose name (a tag's local name) or text is one of the values.
package com.intellij.psi.filters;

import com.intellij.psi.*;
import com.intellij.psi.xml.XmlTag;
import java.util.Arrays;

public class TextFilter implements ElementFilter {
  private final String[] myValues;

  public TextFilter(String... values) {
    myValues = values;
  }

  public boolean isAcceptable(Object element, PsiElement context) {
    String text = element instanceof XmlTag ? ((XmlTag)element).getLocalName()
                  : element instanceof PsiNamedElement ? ((PsiNamedElement)element).getName()
                  : element instanceof PsiElement ? ((PsiElement)element).getText() : null;
    return text != null && Arrays.asList(myValues).contains(text);
  }

  public boolean isClassAcceptable(Class hintClass) {
    return true;
  }
}
