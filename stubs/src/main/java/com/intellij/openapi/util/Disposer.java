// Stand-in of the host platform: the tree of disposable objects.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

public class Disposer {
  /** Nothing in the stand-in disposes a parent, so the link is not kept. */
  public static void register(Disposable parent, Disposable child) {
  }
}
