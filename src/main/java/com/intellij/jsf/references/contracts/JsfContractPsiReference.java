/*
 * Resolves a reference's text to one of a fixed set of directories by exact name match, and offers
 * every directory in that set as a completion variant.
 */
package com.intellij.jsf.references.contracts;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.util.ArrayUtil;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JsfContractPsiReference extends PsiReferenceBase<PsiElement> {

  /**
   * Kept as passed in, not copied, so resolve and completion see the caller's set.
   */
  private final Set<PsiDirectory> myDirectories;

  public JsfContractPsiReference(final PsiElement psiElement, final Set<PsiDirectory> directories) {
    super(psiElement);
    this.myDirectories = directories;
  }

  public JsfContractPsiReference(final PsiElement psiElement, final Set<PsiDirectory> directories, final TextRange range) {
    super(psiElement, range);
    this.myDirectories = directories;
  }

  @Nullable
  @Override
  public PsiElement resolve() {
    final String value = getValue();
    // Returns the first directory whose name equals the text exactly; if several share that name
    // the set's iteration order decides, and no match gives null.
    for (final PsiDirectory directory : this.myDirectories) {
      if (value.equals(directory.getName())) {
        return directory;
      }
    }
    return null;
  }

  @Override
  @NotNull
  public Object[] getVariants() {
    return ArrayUtil.toObjectArray(this.myDirectories);
  }
}
