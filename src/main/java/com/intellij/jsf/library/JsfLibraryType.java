package com.intellij.jsf.library;

/**
 * The JSF library type: a library is a JSF library when it holds the Faces servlet.
 */
public class JsfLibraryType {
  /**
   * Matched by fully qualified name in the javax.faces package.
   */
  public static final String DETECTION_CLASS_NAME = "javax.faces.webapp.FacesServlet";
}
