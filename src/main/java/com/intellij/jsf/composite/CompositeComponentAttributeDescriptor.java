package com.intellij.jsf.composite;

import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlTag;
import com.intellij.xml.XmlAttributeDescriptor;

import org.jetbrains.annotations.NotNull;

/**
 * An attribute declared by a composite:attribute tag of a component's interface.
 */
public class CompositeComponentAttributeDescriptor implements XmlAttributeDescriptor {
  private final XmlTag myAttributeTag;

  public CompositeComponentAttributeDescriptor(@NotNull final XmlTag attributeTag) {
    myAttributeTag = attributeTag;
  }

  public String getName() {
    // Null when the tag has no name attribute.
    return myAttributeTag.getAttributeValue("name");
  }

  /**
   * The value of the name attribute, or the tag itself when it has none.
   */
  public PsiElement getDeclaration() {
    final XmlAttribute name = myAttributeTag.getAttribute("name");
    // Prefers the value element so navigation lands on the name text. A name attribute without a
    // value falls back to the whole tag.
    return name != null && name.getValueElement() != null ? name.getValueElement() : myAttributeTag;
  }

  /**
   * The class named by the type attribute; VOID when there is none.
   */
  @NotNull
  public PsiType getType() {
    final String type = myAttributeTag.getAttributeValue("type");
    // Null, empty and blank types all give VOID.
    if (StringUtil.isEmptyOrSpaces(type)) return PsiType.VOID;
    // Trimmed because the class name may be padded with spaces. The search covers all scope, so
    // library classes count too.
    return JavaPsiFacade.getElementFactory(myAttributeTag.getProject())
      .createTypeByFQClassName(type.trim(), GlobalSearchScope.allScope(myAttributeTag.getProject()));
  }
}
