// Stand-in of the host platform: completion providers for places matching patterns (extension point com.intellij.completion.contributor).
package com.intellij.codeInsight.completion;

import com.intellij.patterns.ElementPattern;
import com.intellij.psi.PsiElement;
import com.intellij.util.ProcessingContext;
import java.util.*;

public abstract class CompletionContributor {
  private final List<Object[]> myProviders = new ArrayList<>();

  public void extend(CompletionType type, ElementPattern<? extends PsiElement> place, CompletionProvider<CompletionParameters> provider) {
    myProviders.add(new Object[]{type, place, provider});
  }

  @SuppressWarnings("unchecked")
  public void fillCompletionVariants(CompletionParameters parameters, CompletionResultSet result) {
    for (Object[] entry : myProviders) {
      ProcessingContext context = new ProcessingContext();
      // A null type never matches here, though the platform runs such providers for every type.
      if (entry[0] == parameters.getCompletionType() && ((ElementPattern<?>)entry[1]).accepts(parameters.getPosition(), context)) {
        ((CompletionProvider<CompletionParameters>)entry[2]).addCompletionVariants(parameters, context, result);
      }
    }
  }
}
