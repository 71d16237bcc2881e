// Stand-in of the host platform: a function.
package com.intellij.util;

public interface Function<Param, Result> {
  Result fun(Param param);
}
