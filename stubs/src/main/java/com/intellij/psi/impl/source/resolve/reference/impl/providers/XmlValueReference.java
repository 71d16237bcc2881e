// Stand-in of the host platform: base of references over the trimmed value of an XML tag.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.*;
import com.intellij.psi.xml.XmlTag;

public abstract class XmlValueReference extends PsiReferenceBase<XmlTag> {
  protected final XmlTag myTag;

  protected XmlValueReference(XmlTag tag) {
    super(tag, trimmedValueRange(tag));
    myTag = tag;
  }

  private static TextRange trimmedValueRange(XmlTag tag) {
    TextRange range = ElementManipulators.getValueTextRange(tag);
    String value = range.substring(tag.getText());
    int start = value.length() - value.stripLeading().length();
    return new TextRange(range.getStartOffset() + start, range.getStartOffset() + start + value.trim().length());
  }
}
