// Stand-in of the host platform: where completion was invoked.
package com.intellij.codeInsight.completion;

import com.intellij.psi.*;

public class CompletionParameters {
  private final PsiElement myPosition;
  private final CompletionType myType;

  public CompletionParameters(PsiElement position, CompletionType type) {
    myPosition = position;
    myType = type;
  }

  public PsiElement getPosition() {
    return myPosition;
  }

  public CompletionType getCompletionType() {
    return myType;
  }
}
