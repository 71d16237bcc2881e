// Stand-in of the host platform: extension offering fixes for unknown tags and attributes (null: not mine).
package com.intellij.xml;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlTag;

public abstract class XmlUndefinedElementFixProvider {
  public IntentionAction[] createFixes(XmlAttribute attribute) {
    return null;
  }

  public LocalQuickFix[] createFixes(XmlTag tag) {
    return null;
  }
}
