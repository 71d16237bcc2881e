// Stand-in of the host platform: string helpers.
package com.intellij.openapi.util.text;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class StringUtil {
  public static final String EMPTY_STRING = "";

  public static boolean isEmpty(String s) {
    return s == null || s.isEmpty();
  }

  public static boolean isEmptyOrSpaces(String s) {
    return s == null || s.trim().isEmpty();
  }

  public static String capitalize(String s) {
    return isEmpty(s) ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
  }

  public static String decapitalize(String s) {
    return isEmpty(s) ? s : Character.toLowerCase(s.charAt(0)) + s.substring(1);
  }

  public static List<String> split(String s, String separator) {
    return Arrays.stream(s.split(Pattern.quote(separator))).filter(p -> !p.isEmpty()).collect(Collectors.toList());
  }

  public static String trimStart(String s, String prefix) {
    return s.startsWith(prefix) ? s.substring(prefix.length()) : s;
  }

  public static String trimEnd(String s, String suffix) {
    return s.endsWith(suffix) ? s.substring(0, s.length() - suffix.length()) : s;
  }

  public static String getPackageName(String qualifiedName) {
    int i = qualifiedName.lastIndexOf('.');
    return i < 0 ? "" : qualifiedName.substring(0, i);
  }

  /** Removes the opening quote and, when it matches, the closing one. */
  public static String unquoteString(String s) {
    if (!s.startsWith("\"") && !s.startsWith("'")) return s;
    return s.substring(1, s.length() > 1 && s.endsWith(s.substring(0, 1)) ? s.length() - 1 : s.length());
  }
}
