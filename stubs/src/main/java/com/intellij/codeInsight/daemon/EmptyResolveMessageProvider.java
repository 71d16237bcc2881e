// Stand-in of the host platform: a reference that gives its own message when it does not resolve.
package com.intellij.codeInsight.daemon;

public interface EmptyResolveMessageProvider {
  String getUnresolvedMessagePattern();
}
