// Stand-in of the host platform: where completion was invoked.
package com.intellij.codeInsight.completion;

import com.intellij.psi.*;

public class CompletionParameters {
  private final PsiElement myPosition;
  private final int myOffset;
  private final CompletionType myType;

  public CompletionParameters(PsiElement position, int offset, CompletionType type) {
    myPosition = position;
    myOffset = offset;
    myType = type;
  }

  public PsiElement getPosition() {
    return myPosition;
  }

  public int getOffset() {
    return myOffset;
  }

  public CompletionType getCompletionType() {
    return myType;
  }
}
