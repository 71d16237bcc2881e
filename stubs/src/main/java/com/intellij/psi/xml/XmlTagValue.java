// Stand-in of the host platform: the content between a tag's start and end.
package com.intellij.psi.xml;

import com.intellij.openapi.util.TextRange;

public interface XmlTagValue {
  /** The raw content text. */
  String getText();

  /** The tag's own text pieces with entities resolved, trimmed. */
  String getTrimmedText();

  XmlText[] getTextElements();

  /** The content range in the file. */
  TextRange getTextRange();

  void setText(String value);
}
