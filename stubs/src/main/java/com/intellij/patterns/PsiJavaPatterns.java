// Stand-in of the host platform: factory of Java element patterns.
package com.intellij.patterns;

import com.intellij.psi.PsiLiteralExpression;

public class PsiJavaPatterns extends PlatformPatterns {
  public static PsiElementPattern.Capture<PsiLiteralExpression> literalExpression() {
    return new PsiElementPattern.Capture<>(PsiLiteralExpression.class);
  }
}
