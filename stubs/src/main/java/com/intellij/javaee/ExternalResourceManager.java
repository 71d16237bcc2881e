// Stand-in of the host platform: maps URLs of schemas and DTDs to local copies.
package com.intellij.javaee;

import host.PluginRegistry;

import java.net.URL;
import java.util.Map;

public class ExternalResourceManager {
  private static final ExternalResourceManager ourInstance = new ExternalResourceManager();

  public static ExternalResourceManager getInstance() {
    return ourInstance;
  }

  /** The VFS url of the plug-in resource a "com.intellij.standardResource" extension maps the url to; else the url itself. */
  public String getResourceLocation(String url) {
    for (Map<String, String> resource : PluginRegistry.getExtensionAttributes("com.intellij.standardResource")) {
      URL found = url.equals(resource.get("url")) ? getClass().getClassLoader().getResource(resource.get("path")) : null;
      if (found != null) return "jar".equals(found.getProtocol()) ? "jar://" + found.getPath().substring(5) : "file://" + found.getPath();
    }
    return url;
  }
}
