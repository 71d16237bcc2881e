// Stand-in of the host platform: maps URLs of schemas and DTDs to local copies.
package com.intellij.javaee;

public class ExternalResourceManager {
  private static final ExternalResourceManager ourInstance = new ExternalResourceManager();

  public static ExternalResourceManager getInstance() {
    return ourInstance;
  }

  /** The stand-in maps no resources, so the location is the url itself. */
  public String getResourceLocation(String url) {
    return url;
  }
}
