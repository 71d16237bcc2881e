// Stand-in of the host platform: shows progress of a long task.
package com.intellij.openapi.progress;

public interface ProgressIndicator {
}
