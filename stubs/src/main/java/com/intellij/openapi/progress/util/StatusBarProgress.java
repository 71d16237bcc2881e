// Stand-in of the host platform: progress shown in the status bar (nothing is shown here).
package com.intellij.openapi.progress.util;

import com.intellij.openapi.progress.ProgressIndicator;

public class StatusBarProgress implements ProgressIndicator {
}
