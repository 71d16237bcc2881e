// Stand-in of the host platform: patterns of XML tags.
package com.intellij.patterns;

import com.intellij.psi.xml.XmlTag;
import java.util.Arrays;

public class XmlTagPattern<Self extends XmlTagPattern<Self>> extends PsiElementPattern<XmlTag, Self> {
  protected XmlTagPattern() {
    super(XmlTag.class);
  }

  public Self withLocalName(String... names) {
    return with((o, context) -> Arrays.asList(names).contains(((XmlTag)o).getLocalName()));
  }

  public Self withNamespace(String... namespaces) {
    return with((o, context) -> Arrays.asList(namespaces).contains(((XmlTag)o).getNamespace()));
  }

  public static class Capture extends XmlTagPattern<Capture> {
  }
}
