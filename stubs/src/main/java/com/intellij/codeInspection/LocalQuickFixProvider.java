// Stand-in of the host platform: a reference offering fixes when it does not resolve.
package com.intellij.codeInspection;

public interface LocalQuickFixProvider {
  LocalQuickFix[] getQuickFixes();
}
