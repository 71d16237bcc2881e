// Stand-in of the host platform: patterns of XML attribute values.
package com.intellij.patterns;

import com.intellij.psi.PsiElement;
import com.intellij.psi.xml.*;
import java.util.Arrays;

public class XmlAttributeValuePattern extends PsiElementPattern<XmlAttributeValue, XmlAttributeValuePattern> {
  public XmlAttributeValuePattern() {
    super(XmlAttributeValue.class);
  }

  public XmlAttributeValuePattern withLocalName(String... names) {
    return with((o, context) -> {
      PsiElement parent = ((XmlAttributeValue)o).getParent();
      return parent instanceof XmlAttribute && Arrays.asList(names).contains(((XmlAttribute)parent).getLocalName());
    });
  }
}
