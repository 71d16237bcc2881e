// Stand-in of the host platform: keeps the providers contributors register, each with its pattern and priority.
package com.intellij.psi;

import com.intellij.patterns.ElementPattern;
import java.util.*;

public class PsiReferenceRegistrar {
  public static final double DEFAULT_PRIORITY = 0.0;

  public record Registration(ElementPattern<?> pattern, PsiReferenceProvider provider, double priority) {
  }

  private final List<Registration> myRegistrations = new ArrayList<>();

  public void registerReferenceProvider(ElementPattern<? extends PsiElement> pattern, PsiReferenceProvider provider) {
    registerReferenceProvider(pattern, provider, DEFAULT_PRIORITY);
  }

  public void registerReferenceProvider(ElementPattern<? extends PsiElement> pattern, PsiReferenceProvider provider, double priority) {
    myRegistrations.add(new Registration(pattern, provider, priority));
  }

  public List<Registration> getRegistrations() {
    List<Registration> list = new ArrayList<>(myRegistrations);
    list.sort((a, b) -> Double.compare(b.priority(), a.priority()));
    return list;
  }
}
