// Stand-in of the host platform: a navigation target named by a string attribute of an annotation (its literal).
package com.intellij.jam;

import com.intellij.pom.PomNamedTarget;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiTarget;
import org.jetbrains.annotations.NotNull;

public class JamPomTarget implements PsiTarget, PomNamedTarget {
  private final JamElement myElement;
  private final JamStringAttributeElement<?> myAttribute;

  public JamPomTarget(JamElement element, JamStringAttributeElement<?> attribute) {
    myElement = element;
    myAttribute = attribute;
  }

  public String getName() {
    return myAttribute.getStringValue();
  }

  @NotNull
  public PsiElement getNavigationElement() {
    PsiElement literal = myAttribute.getPsiLiteral();
    return literal != null ? literal : myAttribute.getAnnotation();
  }

  public boolean isValid() {
    return getNavigationElement().isValid();
  }

  public boolean equals(Object o) {
    return o instanceof JamPomTarget t && t.myElement.equals(myElement) && t.getNavigationElement().equals(getNavigationElement());
  }

  public int hashCode() {
    return getNavigationElement().hashCode();
  }
}
