// Stand-in of the host platform: whether a single completion item is inserted at once.
package com.intellij.codeInsight.lookup;

public enum AutoCompletionPolicy {
  SETTINGS_DEPENDENT, NEVER_AUTOCOMPLETE, ALWAYS_AUTOCOMPLETE, GIVE_CHANCE_TO_OVERWRITE;

  /**
   * Policy not attached.
   */
  public LookupElement applyPolicy(LookupElement element) {
    return element;
  }
}
