// Stand-in of the host platform: an element of a parsed XML file, located by offsets in the file text.
package com.intellij.psi.xml;

import com.intellij.lang.Language;
import com.intellij.lang.xml.XMLLanguage;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.*;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

abstract class XmlNodeImpl extends PsiElementBase implements XmlElement {
  XmlFileImpl file;
  XmlNodeImpl parent;
  final List<XmlNodeImpl> kids = new ArrayList<>();
  boolean valid = true;
  int start;
  int end;
  int nameEnd;
  int cStart = -1;
  int cEnd = -1;

  public PsiElement getParent() {
    return parent != null ? parent : file;
  }

  public PsiElement[] getChildren() {
    return kids.toArray(PsiElement.EMPTY_ARRAY);
  }

  public XmlFile getContainingFile() {
    return file;
  }

  public PsiManager getManager() {
    return file.getManager();
  }

  public String getText() {
    String text = file.getText();
    return text.substring(start, end);
  }

  public TextRange getTextRange() {
    file.getText();
    return new TextRange(start, end);
  }

  public boolean isValid() {
    return valid && file.isValid();
  }

  public boolean isPhysical() {
    return file.isPhysical();
  }

  public Language getLanguage() {
    return XMLLanguage.INSTANCE;
  }

  public PsiReference @NotNull [] getReferences() {
    return ReferenceProvidersRegistry.getReferencesFromProviders(this);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    // An XmlElementVisitor gets visitXmlTag only for tags in this stub, and every other node goes
    // to visitElement, whereas the platform's attributes and texts call visitXmlAttribute and
    // visitXmlText.
    if (visitor instanceof XmlElementVisitor && this instanceof XmlTag) ((XmlElementVisitor)visitor).visitXmlTag((XmlTag)this);
    else visitor.visitElement(this);
  }

  /** Removes the element and the blanks before it. */
  public void delete() {
    String text = file.getText();
    int s = start;
    while (s > 0 && Character.isWhitespace(text.charAt(s - 1))) s--;
    if (this instanceof XmlTag && s > 0 && text.lastIndexOf('\n', start) >= s) s = text.lastIndexOf('\n', start);
    else if (this instanceof XmlTag) s = start;
    file.replace(s, end, "");
  }

  @Override
  public String toString() {
    return getClass().getSimpleName().replace("Impl", "") + ":" + (valid ? getText() : "<invalid>");
  }

  static String escape(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
  }

  static String unescape(String s) {
    if (s.indexOf('&') < 0) return s;
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++) {
      int semi = s.charAt(i) == '&' ? s.indexOf(';', i) : -1;
      String entity = semi < 0 ? "" : s.substring(i + 1, semi);
      String value = switch (entity) {
        case "lt" -> "<";
        case "gt" -> ">";
        case "amp" -> "&";
        case "quot" -> "\"";
        case "apos" -> "'";
        default -> entity.matches("#x[0-9a-fA-F]+") ? Character.toString(Integer.parseInt(entity.substring(2), 16))
                   : entity.matches("#[0-9]+") ? Character.toString(Integer.parseInt(entity.substring(1))) : null;
      };
      if (value == null) sb.append(s.charAt(i));
      else {
        sb.append(value);
        i = semi;
      }
    }
    return sb.toString();
  }
}
