// Stand-in of the host platform: a change of one virtual file.
package com.intellij.openapi.vfs;

public class VirtualFileEvent {
}
