// Stand-in of the host platform: messages of the annotation model.
package com.intellij.jam;

import java.text.MessageFormat;
import java.util.Map;

public class JamMessages {
  private static final Map<String, String> MESSAGES = Map.of("unnamed.element.presentable.name", "<unnamed>");

  public static String message(String key, Object... params) {
    return MessageFormat.format(MESSAGES.getOrDefault(key, key), params);
  }
}
