// Stand-in of the host platform: runs a change of files or PSI.
package com.intellij.openapi.application;

import org.jetbrains.annotations.NotNull;

public abstract class WriteAction<T> {
  /**
   * Runs the body directly, without the platform's write lock.
   */
  public Result<T> execute() {
    Result<T> result = new Result<>();
    try {
      run(result);
    }
    catch (Throwable t) {
      result.setThrowable(t);
    }
    return result;
  }

  protected abstract void run(@NotNull Result<T> result) throws Throwable;
}
