// Stand-in of the host platform: the local disk as virtual files over java.io.File.
package com.intellij.openapi.vfs;

import com.intellij.openapi.util.io.FileUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalFileSystem extends VirtualFileSystem {
  private static final LocalFileSystem INSTANCE = new LocalFileSystem();
  private final Map<String, LocalFile> myFiles = new ConcurrentHashMap<>();

  public static LocalFileSystem getInstance() {
    return INSTANCE;
  }

  public String getProtocol() {
    return "file";
  }

  public VirtualFile findFileByPath(String path) {
    return findFileByIoFile(new File(FileUtil.toSystemDependentName(path)));
  }

  public VirtualFile findFileByIoFile(File file) {
    File abs = file.getAbsoluteFile().toPath().normalize().toFile();
    return abs.exists() ? myFiles.computeIfAbsent(abs.getPath(), p -> new LocalFile(abs)) : null;
  }

  public VirtualFile refreshAndFindFileByIoFile(File file) {
    return findFileByIoFile(file);
  }

  public static class LocalFile extends VirtualFile {
    private final File myFile;
    private long myWrites;

    LocalFile(File file) {
      myFile = file;
    }

    public String getName() {
      return myFile.getName().isEmpty() ? myFile.getPath() : myFile.getName();
    }

    public String getPath() {
      return FileUtil.toSystemIndependentName(myFile.getPath());
    }

    public VirtualFileSystem getFileSystem() {
      return INSTANCE;
    }

    public boolean isDirectory() {
      return myFile.isDirectory();
    }

    /**
     * This follows the disk, so a file deleted and then recreated turns valid again here, whereas
     * a platform virtual file stays invalid once deleted.
     */
    public boolean isValid() {
      return myFile.exists();
    }

    public boolean isWritable() {
      return myFile.canWrite();
    }

    public VirtualFile getParent() {
      File parent = myFile.getParentFile();
      return parent == null ? null : INSTANCE.findFileByIoFile(parent);
    }

    public VirtualFile[] getChildren() {
      String[] names = myFile.list();
      if (names == null) return EMPTY_ARRAY;
      Arrays.sort(names);
      return Arrays.stream(names).map(this::findChild).toArray(VirtualFile[]::new);
    }

    public VirtualFile findChild(String name) {
      return INSTANCE.findFileByIoFile(new File(myFile, name));
    }

    public byte[] contentsToByteArray() throws IOException {
      return Files.readAllBytes(myFile.toPath());
    }

    /**
     * This is derived from the disk time, length and this object's write count; a platform stamp
     * is not tied to file time and changes with every content change.
     */
    public long getModificationStamp() {
      return myFile.lastModified() + myFile.length() + myWrites;
    }

    public void setBinaryContent(byte[] content) throws IOException {
      Files.write(myFile.toPath(), content);
      myWrites++;
    }
  }
}
