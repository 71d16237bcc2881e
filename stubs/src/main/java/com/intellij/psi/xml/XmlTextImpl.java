// Stand-in of the host platform: a run of text of a parsed XML file.
package com.intellij.psi.xml;

import com.intellij.psi.*;

class XmlTextImpl extends XmlNodeImpl implements XmlText {
  public String getValue() {
    String raw = getText();
    StringBuilder sb = new StringBuilder();
    int i = 0;
    while (i < raw.length()) {
      int cdata = raw.indexOf("<![CDATA[", i);
      if (cdata < 0) cdata = raw.length();
      sb.append(unescape(raw.substring(i, cdata)));
      if (cdata == raw.length()) break;
      int close = raw.indexOf("]]>", cdata);
      if (close < 0) close = raw.length();
      sb.append(raw, cdata + 9, close);
      i = close + 3;
    }
    return sb.toString();
  }

  public void setValue(String value) {
    file.replace(start, end, escape(value));
  }
}
