// Stand-in of the host platform: a named key of semantic elements, with sub-keys.
package com.intellij.semantic;

public class SemKey<T> {
  private final String myName;

  private SemKey(String name) {
    myName = name;
  }

  public static <T> SemKey<T> createKey(String name) {
    return new SemKey<>(name);
  }

  public <K extends T> SemKey<K> subKey(String name) {
    return new SemKey<>(myName + "." + name);
  }

  public String toString() {
    return myName;
  }
}
