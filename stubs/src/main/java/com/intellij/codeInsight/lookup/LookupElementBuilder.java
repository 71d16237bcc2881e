// Stand-in of the host platform: a completion item with its object and icon.
package com.intellij.codeInsight.lookup;

import javax.swing.Icon;

public final class LookupElementBuilder extends LookupElement {
  private final Object myObject;
  private final String myLookupString;
  private Icon myIcon;

  private LookupElementBuilder(Object object, String lookupString) {
    myObject = object;
    myLookupString = lookupString;
  }

  public static LookupElementBuilder create(String lookupString) {
    return new LookupElementBuilder(lookupString, lookupString);
  }

  public static LookupElementBuilder create(Object lookupObject, String lookupString) {
    return new LookupElementBuilder(lookupObject, lookupString);
  }

  public LookupElementBuilder withIcon(Icon icon) {
    myIcon = icon;
    return this;
  }

  /**
   * The type text is dropped here, while the platform's builder keeps it for display.
   */
  public LookupElementBuilder withTypeText(String typeText) {
    return this;
  }

  public String getLookupString() {
    return myLookupString;
  }

  public Object getObject() {
    return myObject;
  }

  public Icon getIcon() {
    return myIcon;
  }
}
