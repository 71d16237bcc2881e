// Stand-in of the host platform: offers a framework in the add-support dialog.
package com.intellij.framework.addSupport;

import com.intellij.ide.util.frameworkSupport.FrameworkSupportModel;

import org.jetbrains.annotations.NotNull;

public abstract class FrameworkSupportInModuleProvider {
  @NotNull
  public abstract FrameworkSupportInModuleConfigurable createConfigurable(@NotNull FrameworkSupportModel model);
}
