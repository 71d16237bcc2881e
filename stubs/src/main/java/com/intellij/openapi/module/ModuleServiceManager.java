// Stand-in of the host platform: module-level services registered in plugin.xml.
package com.intellij.openapi.module;

import host.PluginRegistry;

public class ModuleServiceManager {
  public static <T> T getService(Module module, Class<T> serviceClass) {
    return PluginRegistry.getService(module, serviceClass);
  }
}
