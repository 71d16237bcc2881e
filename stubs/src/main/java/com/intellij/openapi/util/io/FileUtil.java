// Stand-in of the host platform: file and file name helpers.
package com.intellij.openapi.util.io;

import java.io.File;
import java.io.IOException;

public class FileUtil {
  public static String getNameWithoutExtension(String name) {
    int i = name.lastIndexOf('.');
    return i < 0 ? name : name.substring(0, i);
  }

  public static String toSystemDependentName(String path) {
    return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
  }

  public static String toSystemIndependentName(String path) {
    return path.replace('\\', '/');
  }

  public static boolean createIfDoesntExist(File file) {
    try {
      file.getAbsoluteFile().getParentFile().mkdirs();
      return file.exists() || file.createNewFile();
    }
    catch (IOException e) {
      return false;
    }
  }
}
