// Stand-in of the host platform: the JSPX language.
package com.intellij.lang.jspx;

import com.intellij.lang.xml.XMLLanguage;

public class JSPXLanguage extends XMLLanguage {
  public static final JSPXLanguage INSTANCE = new JSPXLanguage();

  private JSPXLanguage() {
    super("JSPX");
  }
}
