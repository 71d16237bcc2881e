// Stand-in of the host platform: common data keys.
package com.intellij.openapi.actionSystem;

import com.intellij.pom.Navigatable;

public class CommonDataKeys {
  public static final DataKey<Navigatable> NAVIGATABLE = DataKey.create(DataConstants.NAVIGATABLE);
}
