// Stand-in of the host platform: support provider of a library based framework type.
package com.intellij.framework.library;

import com.intellij.framework.addSupport.FrameworkSupportInModuleProvider;

public abstract class LibraryBasedFrameworkSupportProvider extends FrameworkSupportInModuleProvider {
  /**
   * Both arguments are ignored.
   */
  protected LibraryBasedFrameworkSupportProvider(LibraryBasedFrameworkType frameworkType, Class<?> libraryTypeClass) {
  }
}
