// Stand-in of the host platform: a Java method parameter.
package com.intellij.psi;

public interface PsiParameter extends PsiVariable {
}
