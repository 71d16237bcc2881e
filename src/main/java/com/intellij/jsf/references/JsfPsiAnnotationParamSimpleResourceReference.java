package com.intellij.jsf.references;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLiteral;
import com.intellij.psi.PsiLiteralExpression;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Resource-name reference in an annotation parameter; the library is the "library" parameter of the
 * same annotation.
 */
public class JsfPsiAnnotationParamSimpleResourceReference extends JsfResourceNameReferenceWithLibraryAttribute<PsiLiteral> {

  public JsfPsiAnnotationParamSimpleResourceReference(final PsiLiteral literal) {
    super(literal);
  }

  @Override
  protected PsiLiteral getLibraryAttribute() {
    return getLibraryNameExpression((PsiLiteral)getElement());
  }

  @Override
  protected String getLibraryAttributeName(final PsiLiteral libraryAttribute) {
    // Only a String constant names a library. A null attribute or a value of another type gives
    // null, which the base class treats as no library.
    final Object value = libraryAttribute == null ? null : libraryAttribute.getValue();
    return value instanceof String ? (String)value : null;
  }

  /**
   * The literal given as "library" in the annotation holding this literal, or null.
   */
  @Nullable
  public static PsiLiteralExpression getLibraryNameExpression(@NotNull final PsiLiteral literal) {
    // The nearest enclosing annotation; a literal outside any annotation has no library.
    final PsiAnnotation annotation = PsiTreeUtil.getParentOfType(literal, PsiAnnotation.class);
    if (annotation == null) return null;
    final PsiElement value = annotation.findDeclaredAttributeValue("library");
    // Only a value written as a literal counts; any other expression gives null.
    return value instanceof PsiLiteralExpression ? (PsiLiteralExpression)value : null;
  }
}
