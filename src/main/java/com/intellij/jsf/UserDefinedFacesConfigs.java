package com.intellij.jsf;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleServiceManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Faces-config files the user added to a module by hand, kept as URLs.
 */
public class UserDefinedFacesConfigs {
  /**
   * Public and mutable, so callers edit it in place. Order is kept and duplicates are not removed,
   * so getFiles can return a file twice.
   */
  public final List<String> urls = new ArrayList<>();

  public static UserDefinedFacesConfigs getInstance(final Module module) {
    return ModuleServiceManager.getService(module, UserDefinedFacesConfigs.class);
  }

  /**
   * The files that still exist; URLs of deleted files are skipped.
   */
  public List<VirtualFile> getFiles() {
    final List<VirtualFile> files = new ArrayList<>();
    for (String url : urls) {
      // A URL with no file behind it is skipped on every call, but it stays in urls.
      final VirtualFile file = VirtualFileManager.getInstance().findFileByUrl(url);
      if (file != null) {
        files.add(file);
      }
    }
    return files;
  }
}
