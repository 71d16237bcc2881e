// Stand-in of the host platform: deployment path helpers.
package com.intellij.openapi.deployment;

public class DeploymentUtil {
  /** Joins with exactly one '/': ("/", "WEB-INF/a.xml") gives "/WEB-INF/a.xml". */
  public static String appendToPath(String basePath, String relativePath) {
    final boolean endSlash = basePath.endsWith("/");
    final boolean startSlash = relativePath.startsWith("/");
    if (endSlash && startSlash) return basePath + relativePath.substring(1);
    return endSlash || startSlash ? basePath + relativePath : basePath + "/" + relativePath;
  }
}
