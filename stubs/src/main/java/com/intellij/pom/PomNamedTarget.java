// Stand-in of the host platform: a target with a name.
package com.intellij.pom;

public interface PomNamedTarget extends PomTarget {
  String getName();
}
