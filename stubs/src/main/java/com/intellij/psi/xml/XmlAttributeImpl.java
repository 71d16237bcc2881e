// Stand-in of the host platform: an attribute of a parsed XML tag.
package com.intellij.psi.xml;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.*;

class XmlAttributeImpl extends XmlNodeImpl implements XmlAttribute {
  public String getName() {
    String text = file.getText();
    return text.substring(start, nameEnd);
  }

  public String getLocalName() {
    String name = getName();
    return name.substring(name.indexOf(':') + 1);
  }

  public String getNamespacePrefix() {
    String name = getName();
    return name.indexOf(':') < 0 ? "" : name.substring(0, name.indexOf(':'));
  }

  /** The URI of the prefix; an attribute without prefix is in no namespace (empty). */
  public String getNamespace() {
    String prefix = getNamespacePrefix();
    return prefix.isEmpty() ? "" : getParent().getNamespaceByPrefix(prefix);
  }

  public XmlTag getParent() {
    return (XmlTag)parent;
  }

  public String getValue() {
    XmlAttributeValue value = getValueElement();
    return value == null ? null : unescape(value.getValue());
  }

  public XmlAttributeValue getValueElement() {
    return kids.isEmpty() ? null : (XmlAttributeValue)kids.get(0);
  }

  public TextRange getValueTextRange() {
    XmlAttributeValue value = getValueElement();
    return value == null ? new TextRange(end - start, end - start) : new TextRange(value.getValueTextRange().getStartOffset() - start, value.getValueTextRange().getEndOffset() - start);
  }

  public void setValue(String value) {
    XmlAttributeValueImpl element = (XmlAttributeValueImpl)getValueElement();
    if (element == null) file.replace(nameEnd, end, "=\"" + escape(value) + "\"");
    else if (element.quoted()) file.replace(element.start + 1, element.end - 1, escape(value));
    else file.replace(element.start, element.end, "\"" + escape(value) + "\"");
  }

  public PsiElement setName(String name) {
    file.replace(start, nameEnd, name);
    return this;
  }

  public boolean isNamespaceDeclaration() {
    String name = getName();
    return name.equals("xmlns") || name.startsWith("xmlns:");
  }
}
