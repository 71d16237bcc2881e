// Stand-in of the host platform: renames the element behind an aliasing target.
package com.intellij.psi.targets;

import com.intellij.psi.PsiNamedElement;

public class AliasingPsiTargetUtil {
  public static void renameTargets(AliasingPsiTarget target, String newDelegateName) {
    ((PsiNamedElement)target.getNavigationElement()).setName(newDelegateName);
  }
}
