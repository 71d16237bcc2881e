// Stand-in of the host platform: an attribute value of a parsed XML file.
package com.intellij.psi.xml;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.*;

class XmlAttributeValueImpl extends XmlNodeImpl implements XmlAttributeValue {
  boolean quoted() {
    String text = getText();
    char c = text.isEmpty() ? ' ' : text.charAt(0);
    return (c == '"' || c == '\'') && text.length() > 1 && text.charAt(text.length() - 1) == c;
  }

  public String getValue() {
    return getValueTextRange().substring(file.getText());
  }

  public TextRange getValueTextRange() {
    file.getText();
    return quoted() ? new TextRange(start + 1, end - 1) : new TextRange(start, end);
  }
}
