// Stand-in of the host platform: the context an action runs in.
package com.intellij.openapi.actionSystem;

public class AnActionEvent {
}
