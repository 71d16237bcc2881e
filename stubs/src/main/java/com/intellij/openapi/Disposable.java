// Stand-in of the host platform: something that releases resources when disposed.
package com.intellij.openapi;

public interface Disposable {
  void dispose();
}
