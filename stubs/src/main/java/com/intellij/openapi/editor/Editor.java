// Stand-in of the host platform: a text editor (none is opened headless; quick fixes get null).
package com.intellij.openapi.editor;

public interface Editor {
}
