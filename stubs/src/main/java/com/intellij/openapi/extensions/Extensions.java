// Stand-in of the host platform: the extensions registered in plugin.xml.
package com.intellij.openapi.extensions;

import host.PluginRegistry;

import java.lang.reflect.Array;
import java.util.List;

public class Extensions {
  @SuppressWarnings("unchecked")
  public static <T> T[] getExtensions(ExtensionPointName<T> name) {
    List<T> list = PluginRegistry.getExtensions(name.getName());
    Class<?> type = PluginRegistry.getExtensionPointClass(name.getName());
    return list.toArray((T[])Array.newInstance(type == null ? Object.class : type, list.size()));
  }
}
