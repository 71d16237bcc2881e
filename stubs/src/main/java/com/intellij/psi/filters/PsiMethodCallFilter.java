// Stand-in of the host platform: accepts a call of one of the named methods of a class (or a subclass).
package com.intellij.psi.filters;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.expr.MethodCallExpr;
import com.github.javaparser.resolution.declarations.ResolvedMethodDeclaration;
import com.intellij.psi.PsiElement;
import host.JavaElement;
import java.util.Arrays;

public class PsiMethodCallFilter implements ElementFilter {
  private final String myClassName;
  private final String[] myMethodNames;

  public PsiMethodCallFilter(String className, String... methodNames) {
    myClassName = className;
    myMethodNames = methodNames;
  }

  /** The element is the call; with the Java tree used here an argument's parent is the call itself, so that is tried too. */
  public boolean isAcceptable(Object element, PsiElement context) {
    MethodCallExpr call = callOf(element);
    // The platform filter checks only the element itself; the parent fallback exists only in this
    // stub.
    if (call == null && context != null) call = callOf(context.getParent());
    if (call == null || !Arrays.asList(myMethodNames).contains(call.getNameAsString())) return false;
    try {
      ResolvedMethodDeclaration method = call.resolve();
      return method.declaringType().getQualifiedName().equals(myClassName) ||
             method.declaringType().getAllAncestors().stream().anyMatch(t -> t.getQualifiedName().equals(myClassName));
    }
    catch (RuntimeException e) {
      return false;
    }
  }

  private static MethodCallExpr callOf(Object element) {
    Node node = element instanceof JavaElement ? ((JavaElement)element).getNode() : null;
    return node instanceof MethodCallExpr ? (MethodCallExpr)node : null;
  }

  public boolean isClassAcceptable(Class hintClass) {
    return true;
  }
}
