/*
 * Formats messages from the messages.FacesInspectionsBundle resource bundle, filling {0}-style
 * placeholders from params with MessageFormat.
 */
package com.intellij.jsf.resources;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * Messages of messages/FacesInspectionsBundle.properties; parameters are filled in by MessageFormat.
 */
public class FacesInspectionsBundle {
  /**
   * The bundle is loaded once, when the class initializes, for the default locale at that time.
   */
  @NonNls private static final ResourceBundle ourBundle = ResourceBundle.getBundle("messages.FacesInspectionsBundle");

  private FacesInspectionsBundle() {
  }

  public static String message(@NotNull @NonNls final String key, @NotNull final Object... params) {
    return MessageFormat.format(ourBundle.getString(key), params);
  }
}
