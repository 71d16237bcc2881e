/*
 * Decides per file whether a page gets a Facelets view provider. The file's module is looked up,
 * and when FaceletsManager reports Facelets enabled for it, a FaceletsFileViewProvider is built;
 * otherwise the result is null.
 */
package com.intellij.jsf.facelets.lang;

import com.intellij.jsf.facelets.FaceletsManager;
import com.intellij.lang.Language;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.FileViewProviderFactory;
import com.intellij.psi.PsiManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Pages of a module with Facelets are Facelets files; others are left to the host.
 */
public class FaceletsFileViewProviderFactory implements FileViewProviderFactory {
  @Nullable
  public FileViewProvider createFileViewProvider(@NotNull final VirtualFile file, final Language language, @NotNull final PsiManager manager,
                                                 final boolean eventSystemEnabled) {
    // A file outside any module gives a null module, which isFaceletsEnabled treats as disabled,
    // so such files get null here.
    return FaceletsManager.isFaceletsEnabled(ModuleUtilCore.findModuleForFile(file, manager.getProject()))
           ? new FaceletsFileViewProvider(manager, file, eventSystemEnabled) : null;
  }
}
