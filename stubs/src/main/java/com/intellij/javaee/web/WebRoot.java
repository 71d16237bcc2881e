// Stand-in of the host platform: a web root directory and the URI it is deployed at.
package com.intellij.javaee.web;

import com.intellij.openapi.vfs.VirtualFile;

public class WebRoot {
  private final VirtualFile myFile;
  private final String myURI;

  public WebRoot(VirtualFile file, String uri) {
    myFile = file;
    myURI = uri;
  }

  public VirtualFile getFile() {
    return myFile;
  }

  public String getURI() {
    return myURI;
  }

  public String getDirectoryUrl() {
    return myFile.getUrl();
  }
}
