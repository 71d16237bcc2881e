// Stand-in of the host platform: a file or directory of a file system.
package com.intellij.openapi.vfs;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.util.UserDataHolderBase;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class VirtualFile extends UserDataHolderBase {
  public static final VirtualFile[] EMPTY_ARRAY = new VirtualFile[0];

  public abstract String getName();

  /** System-independent path; jar entries read "path/x.jar!/entry". */
  public abstract String getPath();

  public abstract VirtualFileSystem getFileSystem();

  public abstract boolean isDirectory();

  public abstract boolean isValid();

  public abstract VirtualFile getParent();

  public abstract VirtualFile[] getChildren();

  public abstract byte[] contentsToByteArray() throws IOException;

  public abstract long getModificationStamp();

  public boolean isWritable() {
    return false;
  }

  public void setBinaryContent(byte[] content) throws IOException {
    throw new IOException("read-only: " + getPath());
  }

  public String getUrl() {
    return getFileSystem().getProtocol() + "://" + getPath();
  }

  public String getExtension() {
    int i = getName().lastIndexOf('.');
    return i < 0 ? null : getName().substring(i + 1);
  }

  public Charset getCharset() {
    return StandardCharsets.UTF_8;
  }

  public FileType getFileType() {
    return FileTypeManager.getInstance().getFileTypeByFileName(getName());
  }

  public VirtualFile findChild(String name) {
    for (VirtualFile child : getChildren()) {
      if (child.getName().equals(name)) return child;
    }
    return null;
  }

  public VirtualFile findFileByRelativePath(String relativePath) {
    VirtualFile file = this;
    for (String part : relativePath.replace('\\', '/').split("/")) {
      if (part.isEmpty() || part.equals(".")) continue;
      file = part.equals("..") ? file.getParent() : file.findChild(part);
      if (file == null) return null;
    }
    return file;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof VirtualFile && ((VirtualFile)o).getUrl().equals(getUrl());
  }

  @Override
  public int hashCode() {
    return getUrl().hashCode();
  }
}
