// Stand-in of the host platform: a write action that is an undoable command (no undo here).
package com.intellij.openapi.command;

import com.intellij.openapi.application.Result;
import com.intellij.openapi.application.WriteAction;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import org.jetbrains.annotations.NotNull;

public abstract class WriteCommandAction<T> extends WriteAction<T> {
  protected WriteCommandAction(Project project, PsiFile... files) {
  }

  /**
   * Only calls run here, with no write lock or undoable command, unlike the platform.
   */
  public static void runWriteCommandAction(Project project, Runnable runnable) {
    runnable.run();
  }

  public abstract static class Simple<T> extends WriteCommandAction<T> {
    protected Simple(Project project, PsiFile... files) {
      super(project, files);
    }

    @Override
    protected void run(@NotNull Result<T> result) throws Throwable {
      run();
    }

    protected abstract void run() throws Throwable;
  }
}
