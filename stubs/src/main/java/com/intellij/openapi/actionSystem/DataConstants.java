// Stand-in of the host platform: names of data ids.
package com.intellij.openapi.actionSystem;

public interface DataConstants {
  String HELP_ID = "helpId";
  String NAVIGATABLE = "Navigatable";
}
