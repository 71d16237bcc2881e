// Stand-in of the host platform: the options panel and the work of adding a framework to a module.
package com.intellij.framework.addSupport;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.ModifiableModelsProvider;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ui.configuration.libraries.CustomLibraryDescription;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class FrameworkSupportInModuleConfigurable {
  @Nullable
  public abstract JComponent createComponent();

  public abstract void addSupport(@NotNull Module module, @NotNull ModifiableRootModel rootModel, @NotNull ModifiableModelsProvider modifiableModelsProvider);

  @Nullable
  public CustomLibraryDescription createLibraryDescription() {
    return null;
  }
}
