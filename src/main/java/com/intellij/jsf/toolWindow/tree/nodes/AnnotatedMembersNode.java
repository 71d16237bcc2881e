/*
 * Tree node for a JSF element declared by annotation on a PSI member. Its label is the member
 * name, extended with the containing class's qualified name only when the member is not itself
 * that class. Its validity follows the validity of the PSI element.
 */
package com.intellij.jsf.toolWindow.tree.nodes;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Iconable;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMember;
import com.intellij.ui.treeStructure.SimpleNode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AnnotatedMembersNode<T extends PsiMember> extends JsfModelElementNode<T> {

  public AnnotatedMembersNode(@NotNull final Module module, @NotNull final T member, final SimpleNode parent) {
    super(module.getProject(), parent, member);
    setUniformIcon(member.getIcon(Iconable.ICON_FLAG_READ_STATUS));
  }

  protected String getActualNodeName() {
    return getModelElement().getName();
  }

  protected String getNodeTextExt() {
    // isAddContainingClassInfo returns true only when getCurrentClass is non-null, so the
    // dereference here is guarded.
    return isAddContainingClassInfo() ? getCurrentClass().getQualifiedName() : null;
  }

  @Nullable
  private PsiClass getCurrentClass() {
    final T modelElement = getModelElement();
    // A class maps to itself; any other member maps to its containing class, which may be null.
    return modelElement instanceof PsiClass ? (PsiClass) modelElement : modelElement.getContainingClass();
  }

  protected boolean isAddContainingClassInfo() {
    final PsiClass psiClass = getCurrentClass();
    // Example: a method getValue in class a.b.Foo gets the text extension a.b.Foo, while the class
    // Foo itself gets none because it equals its own current class.
    return psiClass != null && !getModelElement().equals(psiClass);
  }

  public boolean isValid() {
    return getModelElement().isValid();
  }
}
