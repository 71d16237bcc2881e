// Stand-in of the host platform: walks the tokens of a delimited list.
package com.intellij.openapi.util.text;

public abstract class DelimitedListProcessor {
  private final String myDelimiters;

  public DelimitedListProcessor(String delimiters) {
    myDelimiters = delimiters;
  }

  /** Calls processToken for every run of non-delimiter characters, with offsets into the text. */
  public void processText(String text) {
    int start = -1;
    for (int i = 0; i <= text.length(); i++) {
      boolean delimiter = i == text.length() || myDelimiters.indexOf(text.charAt(i)) >= 0;
      if (delimiter && start >= 0) {
        processToken(start, i, false);
        start = -1;
      }
      else if (!delimiter && start < 0) {
        start = i;
      }
    }
  }

  protected abstract void processToken(int start, int end, boolean delimitersOnly);
}
