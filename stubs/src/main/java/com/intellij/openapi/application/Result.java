// Stand-in of the host platform: the outcome of a write action.
package com.intellij.openapi.application;

public class Result<T> {
  private Throwable myThrowable;

  public Result<T> throwException() {
    if (myThrowable instanceof RuntimeException) throw (RuntimeException)myThrowable;
    if (myThrowable instanceof Error) throw (Error)myThrowable;
    if (myThrowable != null) throw new RuntimeException(myThrowable);
    return this;
  }

  void setThrowable(Throwable throwable) {
    myThrowable = throwable;
  }
}
