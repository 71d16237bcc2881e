// Stand-in of the host platform: turns a target into an element references can resolve to.
package com.intellij.pom.references;

import com.intellij.openapi.project.Project;
import com.intellij.pom.*;
import com.intellij.psi.*;
import com.intellij.psi.impl.FakePsiElement;
import java.util.Objects;

public class PomService {
  public static PsiElement convertToPsi(Project project, PomTarget target) {
    return convertToPsi(target);
  }

  /** The target itself when it is an element, else an element named like it, placed at its navigation element. */
  public static PsiElement convertToPsi(PomTarget target) {
    if (target == null || target instanceof PsiElement) return (PsiElement)target;
    return new PomTargetPsiElement(target);
  }

  public static class PomTargetPsiElement extends FakePsiElement {
    private final PomTarget myTarget;

    PomTargetPsiElement(PomTarget target) {
      myTarget = target;
    }

    public PsiElement getParent() {
      return myTarget.getNavigationElement();
    }

    public PsiElement getNavigationElement() {
      PsiElement element = myTarget.getNavigationElement();
      return element != null ? element : this;
    }

    public String getName() {
      return myTarget instanceof PomNamedTarget ? ((PomNamedTarget)myTarget).getName() : null;
    }

    public boolean isValid() {
      return myTarget.isValid();
    }

    public boolean equals(Object o) {
      return o instanceof PomTargetPsiElement && hashCode() == o.hashCode() && Objects.equals(getParent(), ((PomTargetPsiElement)o).getParent());
    }

    public int hashCode() {
      return Objects.hash(myTarget.getClass(), getName(), getParent());
    }
  }
}
