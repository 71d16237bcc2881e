// Stand-in of the host platform: a project opened from one directory, with one module named after it.
package host;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.JarFileSystem;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;
import java.util.Arrays;

/** Directory D: source root D/src, libraries D/lib/*.jar, web root D/web (given by the web facet). */
public class HostProject extends UserDataHolderBase implements Project {
  private final VirtualFile myBaseDir;
  private final Module myModule = new HostModule();

  private HostProject(VirtualFile baseDir) {
    myBaseDir = baseDir;
  }

  public static Project open(File dir) {
    VirtualFile baseDir = LocalFileSystem.getInstance().findFileByIoFile(dir);
    if (baseDir == null || !baseDir.isDirectory()) throw new IllegalArgumentException("not a directory: " + dir);
    return new HostProject(baseDir);
  }

  public static Module getModule(Project project) {
    return ((HostProject)project).myModule;
  }

  public static VirtualFile getModuleDir(Module module) {
    return module.getProject().getBaseDir();
  }

  public static VirtualFile[] getSourceRoots(Module module) {
    VirtualFile src = getModuleDir(module).findChild("src");
    return src == null ? VirtualFile.EMPTY_ARRAY : new VirtualFile[]{src};
  }

  /** The local jar files in D/lib. */
  public static VirtualFile[] getLibraryJars(Module module) {
    VirtualFile lib = getModuleDir(module).findChild("lib");
    return lib == null ? VirtualFile.EMPTY_ARRAY : Arrays.stream(lib.getChildren()).filter(f -> f.getName().endsWith(".jar")).toArray(VirtualFile[]::new);
  }

  /** Their roots ("x.jar!/"). */
  public static VirtualFile[] getLibraryRoots(Module module) {
    return Arrays.stream(getLibraryJars(module)).map(JarFileSystem.getInstance()::getJarRootForLocalFile).toArray(VirtualFile[]::new);
  }

  public String getName() {
    return myBaseDir.getName();
  }

  public VirtualFile getBaseDir() {
    return myBaseDir;
  }

  private class HostModule extends UserDataHolderBase implements Module {
    public String getName() {
      return HostProject.this.getName();
    }

    public Project getProject() {
      return HostProject.this;
    }

    public VirtualFile getModuleFile() {
      // Always null here; in IntelliJ a module loaded from disk gives its .iml file.
      return null;
    }
  }
}
