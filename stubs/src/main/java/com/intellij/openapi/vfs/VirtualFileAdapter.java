// Stand-in of the host platform: a listener of virtual file changes that ignores all by default.
package com.intellij.openapi.vfs;

public abstract class VirtualFileAdapter implements VirtualFileListener {
}
