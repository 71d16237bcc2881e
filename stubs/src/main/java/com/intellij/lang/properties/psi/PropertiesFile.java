// Stand-in of the host platform: a .properties file.
package com.intellij.lang.properties.psi;

import com.intellij.lang.properties.IProperty;
import com.intellij.psi.PsiFile;

import java.util.List;

public interface PropertiesFile extends PsiFile {
  List<IProperty> getProperties();
}
