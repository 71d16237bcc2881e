// Stand-in of the host platform: a literal expression in Java code.
package com.intellij.psi;

public interface PsiLiteralExpression extends PsiLiteral, PsiExpression {
}
