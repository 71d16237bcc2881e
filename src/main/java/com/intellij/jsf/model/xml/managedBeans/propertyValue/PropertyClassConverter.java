/*
 * Converts property-class text to a PsiType and back through the type's canonical text.
 */
package com.intellij.jsf.model.xml.managedBeans.propertyValue;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiType;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.Converter;

import org.jetbrains.annotations.Nullable;

/**
 * A property-class: a fully qualified class name or a primitive type.
 */
public class PropertyClassConverter extends Converter<PsiType> {
  /**
   * The surrounding spaces make the check below match whole names only: "int" is found as " int ",
   * but "in" is not, since " in " does not occur.
   */
  private static final String PRIMITIVES = " boolean char byte short int long float double ";

  @Nullable
  public PsiType fromString(@Nullable final String s, final ConvertContext context) {
    // Blank or null text gives no type.
    if (StringUtil.isEmptyOrSpaces(s)) return null;
    final String text = s.trim();
    if (PRIMITIVES.contains(" " + text + " ")) return new PsiType(text);
    final Project project = context.getFile().getProject();
    // Any other text is taken as a fully qualified class name and looked up in the project's all
    // scope.
    return JavaPsiFacade.getElementFactory(project).createTypeByFQClassName(text, GlobalSearchScope.allScope(project));
  }

  @Nullable
  public String toString(@Nullable final PsiType type, final ConvertContext context) {
    // A null type converts back to null text.
    return type == null ? null : type.getCanonicalText();
  }
}
