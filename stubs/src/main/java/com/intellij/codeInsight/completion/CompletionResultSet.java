// Stand-in of the host platform: collects completion items.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;
import java.util.*;

public class CompletionResultSet {
  private final List<LookupElement> myElements = new ArrayList<>();

  public void addElement(LookupElement element) {
    myElements.add(element);
  }

  public List<LookupElement> getElements() {
    return myElements;
  }
}
