// Stand-in of the host platform: describes downloadable libraries; the stand-in downloads nothing.
package com.intellij.framework.library;

import com.intellij.openapi.roots.ui.configuration.libraries.CustomLibraryDescription;

public class DownloadableLibraryService {
  private static final DownloadableLibraryService ourInstance = new DownloadableLibraryService();

  public static DownloadableLibraryService getInstance() {
    return ourInstance;
  }

  /**
   * Ignores the library type class.
   */
  public CustomLibraryDescription createDescriptionForType(Class<?> libraryTypeClass) {
    return new CustomLibraryDescription() {
    };
  }
}
