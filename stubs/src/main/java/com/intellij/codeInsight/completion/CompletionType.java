// Stand-in of the host platform: kinds of completion.
package com.intellij.codeInsight.completion;

public enum CompletionType {
  BASIC, SMART
}
