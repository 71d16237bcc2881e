// Stand-in of the host platform: the entries of jar files as virtual files ("x.jar!/path").
package com.intellij.openapi.vfs;

import java.io.File;
import java.io.IOException;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class JarFileSystem extends VirtualFileSystem {
  public static final String JAR_SEPARATOR = "!/";
  private static final JarFileSystem INSTANCE = new JarFileSystem();
  /** jar path -> entry path ("" for the root) -> entry */
  private final Map<String, Map<String, JarEntryFile>> myJars = new ConcurrentHashMap<>();

  public static JarFileSystem getInstance() {
    return INSTANCE;
  }

  public String getProtocol() {
    return "jar";
  }

  public VirtualFile findFileByPath(String path) {
    int i = path.indexOf(JAR_SEPARATOR);
    return i < 0 ? null : entries(path.substring(0, i)).get(path.substring(i + 2).replaceAll("/+$", ""));
  }

  public VirtualFile getJarRootForLocalFile(VirtualFile file) {
    return findFileByPath(file.getPath() + JAR_SEPARATOR);
  }

  public VirtualFile getVirtualFileForJar(VirtualFile entry) {
    return entry instanceof JarEntryFile ? LocalFileSystem.getInstance().findFileByPath(((JarEntryFile)entry).myJar) : null;
  }

  private Map<String, JarEntryFile> entries(String jar) {
    if (!new File(jar).isFile()) return Collections.emptyMap();
    return myJars.computeIfAbsent(jar, p -> {
      Map<String, JarEntryFile> map = new TreeMap<>();
      map.put("", new JarEntryFile(p, "", true));
      try (ZipFile zip = new ZipFile(p)) {
        for (ZipEntry e : Collections.list(zip.entries())) {
          String name = e.getName().replaceAll("/+$", "");
          map.put(name, new JarEntryFile(p, name, e.isDirectory()));
          for (int s = name.lastIndexOf('/'); s > 0; s = name.lastIndexOf('/', s - 1)) {
            map.putIfAbsent(name.substring(0, s), new JarEntryFile(p, name.substring(0, s), true));
          }
        }
      }
      catch (IOException ignored) {
      }
      return map;
    });
  }

  public static class JarEntryFile extends VirtualFile {
    private final String myJar;
    private final String myEntry;
    private final boolean myDirectory;

    JarEntryFile(String jar, String entry, boolean directory) {
      myJar = jar;
      myEntry = entry;
      myDirectory = directory;
    }

    public String getName() {
      return myEntry.isEmpty() ? new File(myJar).getName() : myEntry.substring(myEntry.lastIndexOf('/') + 1);
    }

    public String getPath() {
      return myJar + JAR_SEPARATOR + myEntry;
    }

    public VirtualFileSystem getFileSystem() {
      return INSTANCE;
    }

    public boolean isDirectory() {
      return myDirectory;
    }

    public boolean isValid() {
      return new File(myJar).isFile();
    }

    public VirtualFile getParent() {
      return myEntry.isEmpty() ? null : INSTANCE.entries(myJar).get(myEntry.substring(0, Math.max(0, myEntry.lastIndexOf('/'))));
    }

    public VirtualFile[] getChildren() {
      String prefix = myEntry.isEmpty() ? "" : myEntry + "/";
      return INSTANCE.entries(myJar).entrySet().stream()
        .filter(e -> !e.getKey().isEmpty() && e.getKey().startsWith(prefix) && e.getKey().indexOf('/', prefix.length()) < 0)
        .map(Map.Entry::getValue).toArray(VirtualFile[]::new);
    }

    public byte[] contentsToByteArray() throws IOException {
      try (ZipFile zip = new ZipFile(myJar)) {
        ZipEntry entry = myDirectory ? null : zip.getEntry(myEntry);
        if (entry == null) throw new IOException("no file " + getPath());
        return zip.getInputStream(entry).readAllBytes();
      }
    }

    /**
     * Here every entry shares the jar's last-modified time, whereas a platform modification stamp
     * is not a file time but a value that changes with each content change.
     */
    public long getModificationStamp() {
      return new File(myJar).lastModified();
    }
  }
}
