/*
 * Turns the string value of a JSF resource-name annotation attribute into PSI references. The
 * value itself is kept unchanged. The kind of reference depends on whether the value contains a
 * slash, and on whether a sibling library name is given as a string literal.
 */
package com.intellij.jsf.model.jam.application;

import com.intellij.jam.JamConverter;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.jsf.references.JsfPsiAnnotationParamSimpleResourceReference;
import com.intellij.jsf.references.JsfResourceNameReferenceWithLibraryAttribute;
import com.intellij.jsf.utils.JsfCommonUtils;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiLiteral;
import com.intellij.psi.PsiLiteralExpression;
import com.intellij.psi.PsiReference;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JsfResourceNameConverter extends JamConverter<String> {

  /**
   * No conversion is done: the raw attribute text, possibly null, is the value.
   */
  @Override
  public String fromString(@Nullable final String s,
                           final JamStringAttributeElement<String> context) {
    return s;
  }

  @NotNull
  public PsiReference[] createReferences(final JamStringAttributeElement<String> context) {
    final String contextValue = context.getValue();
    // Null, empty or blank values get no references at all.
    if (StringUtil.isEmptyOrSpaces(contextValue)) {
      return PsiReference.EMPTY_ARRAY;
    }

    final PsiLiteral literalExpression = context.getPsiLiteral();
    // A value such as "css/site.css" takes this path branch, while "site.css" falls through to the
    // single reference at the end.
    if (isAbsolutePath(contextValue)) {
      PsiLiteralExpression libraryNameExpression = JsfPsiAnnotationParamSimpleResourceReference.getLibraryNameExpression(literalExpression);
      // When a library name literal is found and holds a String, the path is resolved against that
      // library's directories in the literal's module, versioned ones included. Otherwise it is
      // resolved from the top-level resource locations.
      if (libraryNameExpression != null) {
        final Object libraryName = libraryNameExpression.getValue();
        if (libraryName instanceof String) {
          final Set<PsiDirectory> resourceLibraryDirectories = JsfCommonUtils.getResourceLibraryDirectoriesWithVersions(ModuleUtilCore.findModuleForPsiElement(literalExpression),
                                                                                                                        (String)libraryName);
          return JsfCommonUtils.createResourceIdentifierReferences(contextValue, literalExpression, resourceLibraryDirectories);
        }
      }
      return JsfCommonUtils.createTopLevelResourceIdentifierReferences(contextValue, literalExpression);
    }

    // For a bare name, one reference is returned, and that reference handles the library attribute
    // separately.
    return new PsiReference[] {createResourceReferenceWithSeparatedLibrary(literalExpression)};
  }

  private static boolean isAbsolutePath(String contextValue) {
    return contextValue.contains("/");
  }

  private static JsfResourceNameReferenceWithLibraryAttribute<PsiLiteral> createResourceReferenceWithSeparatedLibrary(final PsiLiteral literalExpression) {
    return new JsfPsiAnnotationParamSimpleResourceReference(literalExpression);
  }


}
