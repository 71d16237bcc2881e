package com.intellij.jsf.providers;

/**
 * File references for the ';'-separated Facelets tag library descriptors listed in the web.xml
 * context parameter javax.faces.FACELETS_LIBRARIES (or the older facelets.LIBRARIES).
 */
public class FaceletLibrariesPathListProvider extends FacesConfigWebPathProvider {

  @Override
  protected String[] getParamNames() {
    // Both parameters are read; the second is the older name of the same setting.
    return new String[]{"javax.faces.FACELETS_LIBRARIES", "facelets.LIBRARIES"};
  }

  @Override
  protected char getSeparator() {
    // Each value is split on ';', one descriptor path per entry.
    return ';';
  }
}
