package com.intellij.jsf.toolWindow.tree.nodes;

import com.intellij.jsf.model.xml.FacesDomModel;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.JarFileSystem;
import com.intellij.psi.xml.XmlFile;
import com.intellij.ui.treeStructure.SimpleNode;

import icons.JsfIcons;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Groups the entries of one faces-config model when a web facet has several; named after its files.
 */
public class FacesModelNode extends SimpleNode {
  /**
   * Identity of this node; see getEqualityObjects.
   */
  private final FacesDomModel myModel;

  public FacesModelNode(final Project project, final FacesDomModel model, final SimpleNode parent) {
    super(project, parent);
    myModel = model;
    setUniformIcon(JsfIcons.FacesFile);
  }

  /**
   * Text is the comma-joined file names, e.g. "faces-config.xml,
   * myfaces.jar!/META-INF/faces-config.xml".
   */
  protected void doUpdate() {
    final List<String> names = new ArrayList<String>();
    for (final XmlFile file : myModel.getConfigFiles()) {
      // A config inside a jar is named by the jar and its path there.
      final String path = file.getVirtualFile().getPath();
      final int jar = path.indexOf(JarFileSystem.JAR_SEPARATOR);
      // Search back from the separator, so "/lib/myfaces.jar!/META-INF/faces-config.xml" gives
      // "myfaces.jar!/META-INF/faces-config.xml". Without a separator, only the file name is used.
      names.add(jar < 0 ? file.getName() : path.substring(path.lastIndexOf('/', jar) + 1));
    }
    setPlainText(String.join(", ", names));
  }

  public SimpleNode[] getChildren() {
    // A leaf: the entries are shown elsewhere.
    return NO_CHILDREN;
  }

  @NotNull
  public Object[] getEqualityObjects() {
    // Nodes of the same model compare equal, so a rebuilt tree matches the old node.
    return new Object[]{myModel};
  }
}
