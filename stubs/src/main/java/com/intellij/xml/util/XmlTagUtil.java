// Stand-in of the host platform: helpers for tags.
package com.intellij.xml.util;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.xml.XmlTag;

public class XmlTagUtil {
  /** The range of the tag's value without surrounding blanks, relative to the tag. */
  public static TextRange getTrimmedValueRange(XmlTag tag) {
    TextRange range = tag.getValue().getTextRange();
    String text = tag.getValue().getText();
    int s = 0;
    int e = text.length();
    while (s < e && Character.isWhitespace(text.charAt(s))) s++;
    while (e > s && Character.isWhitespace(text.charAt(e - 1))) e--;
    int offset = range.getStartOffset() - tag.getTextRange().getStartOffset();
    return new TextRange(offset + s, offset + e);
  }
}
