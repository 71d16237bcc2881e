// Stand-in of the host platform: a Java field.
package com.intellij.psi;

public interface PsiField extends PsiMember, PsiVariable {
}
