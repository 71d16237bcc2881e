// Stand-in of the host platform: the name of an extension point.
package com.intellij.openapi.extensions;

import host.PluginRegistry;

import java.util.List;

public class ExtensionPointName<T> {
  private final String myName;

  public ExtensionPointName(String name) {
    myName = name;
  }

  public static <T> ExtensionPointName<T> create(String name) {
    return new ExtensionPointName<>(name);
  }

  public String getName() {
    return myName;
  }

  public List<T> getExtensionList() {
    return PluginRegistry.getExtensions(myName);
  }
}
