// Stand-in of the host platform: a framework type recognised by its library type.
package com.intellij.framework.library;

import com.intellij.framework.addSupport.FrameworkSupportInModuleProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class LibraryBasedFrameworkType {
  private final Class<?> myLibraryTypeClass;

  /**
   * The id is dropped here; the platform's type keeps it as its id.
   */
  protected LibraryBasedFrameworkType(@NotNull String id, Class<?> libraryTypeClass) {
    myLibraryTypeClass = libraryTypeClass;
  }

  public Class<?> getLibraryTypeClass() {
    return myLibraryTypeClass;
  }

  @NotNull
  public abstract String getPresentableName();

  @Nullable
  public String getUnderlyingFrameworkTypeId() {
    return null;
  }

  @NotNull
  public abstract FrameworkSupportInModuleProvider createProvider();
}
