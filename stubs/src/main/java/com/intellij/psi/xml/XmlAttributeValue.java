// Stand-in of the host platform: the quoted value of an attribute.
package com.intellij.psi.xml;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiLanguageInjectionHost;

public interface XmlAttributeValue extends XmlElement, PsiLanguageInjectionHost {
  /** The text between the quotes, as written. */
  String getValue();

  /** The range of the text between the quotes, in the file. */
  TextRange getValueTextRange();
}
