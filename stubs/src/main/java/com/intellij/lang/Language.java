// Stand-in of the host platform: a language of file or element text.
package com.intellij.lang;

public abstract class Language {
  public static final Language ANY = new Language("") {
  };
  private final String myId;

  protected Language(String id) {
    myId = id;
  }

  @Override
  public String toString() {
    return "Language: " + myId;
  }
}
