// Stand-in of the host platform: how strongly a problem is shown.
package com.intellij.codeHighlighting;

/**
 * Only two of the platform's levels.
 */
public enum HighlightDisplayLevel {
  ERROR, WARNING
}
