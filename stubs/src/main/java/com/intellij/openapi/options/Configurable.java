// Stand-in of the host platform: a settings page.
package com.intellij.openapi.options;

public interface Configurable {
}
