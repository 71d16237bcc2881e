// Stand-in of the host platform: the state of the add-support dialog.
package com.intellij.ide.util.frameworkSupport;

public interface FrameworkSupportModel {
}
