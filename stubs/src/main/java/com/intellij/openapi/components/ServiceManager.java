// Stand-in of the host platform: application and project services registered in plugin.xml.
package com.intellij.openapi.components;

import com.intellij.openapi.project.Project;
import host.PluginRegistry;

public class ServiceManager {
  public static <T> T getService(Class<T> serviceClass) {
    return PluginRegistry.getService(serviceClass);
  }

  public static <T> T getService(Project project, Class<T> serviceClass) {
    return PluginRegistry.getService(project, serviceClass);
  }
}
