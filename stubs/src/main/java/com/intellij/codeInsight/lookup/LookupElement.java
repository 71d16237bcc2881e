// Stand-in of the host platform: an item of a completion list.
package com.intellij.codeInsight.lookup;

public abstract class LookupElement {
  public static final LookupElement[] EMPTY_ARRAY = new LookupElement[0];

  public abstract String getLookupString();

  public Object getObject() {
    return this;
  }
}
