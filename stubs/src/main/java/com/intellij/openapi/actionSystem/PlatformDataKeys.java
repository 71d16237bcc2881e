// Stand-in of the host platform: platform data keys.
package com.intellij.openapi.actionSystem;

public class PlatformDataKeys extends CommonDataKeys {
  public static final DataKey<String> HELP_ID = DataKey.create(DataConstants.HELP_ID);
}
