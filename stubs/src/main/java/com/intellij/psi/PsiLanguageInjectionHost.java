// Stand-in of the host platform: an element whose text can hold code of another language.
package com.intellij.psi;

public interface PsiLanguageInjectionHost extends PsiElement {
}
