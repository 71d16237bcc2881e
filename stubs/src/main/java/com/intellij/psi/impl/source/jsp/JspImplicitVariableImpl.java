// Stand-in of the host platform: implicit EL variable with a name, a type, a scope element and a declaration.
package com.intellij.psi.impl.source.jsp;

import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.jsp.JspImplicitVariable;

import org.jetbrains.annotations.NotNull;

public class JspImplicitVariableImpl extends PsiElementBase implements JspImplicitVariable {
  private final PsiElement myScope;
  private final String myName;
  private PsiType myType;
  private final PsiElement myDeclaration;

  public JspImplicitVariableImpl(PsiElement scope, String name, PsiType type, PsiElement declaration, String scopeName) {
    myScope = scope;
    myName = name;
    myType = type;
    myDeclaration = declaration;
  }

  public String getName() {
    return myName;
  }

  /** The type given at creation, else the one computeType gives (computed once). */
  @NotNull
  public PsiType getType() {
    if (myType == null) myType = computeType();
    return myType;
  }

  @NotNull
  protected PsiType computeType() {
    return JavaPsiFacade.getElementFactory(getProject()).createTypeByFQClassName("java.lang.Object");
  }

  public PsiElement getDeclaration() {
    return myDeclaration;
  }

  @NotNull
  public PsiElement getNavigationElement() {
    return myDeclaration != null ? myDeclaration : this;
  }

  public PsiElement getParent() {
    return myScope;
  }

  public PsiFile getContainingFile() {
    return myScope.getContainingFile();
  }

  public PsiManager getManager() {
    return myScope.getManager();
  }

  public Project getProject() {
    return myScope.getProject();
  }

  public boolean isValid() {
    return myScope.isValid();
  }

  public String toString() {
    return "JspImplicitVariable:" + myName;
  }
}
