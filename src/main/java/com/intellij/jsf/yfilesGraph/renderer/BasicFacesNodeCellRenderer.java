/*
 * Draws one navigation-graph node as a file icon on the left and the node's name on the right,
 * resolving the name to a file relative to the faces config. The icon and the label colour both
 * depend on whether that lookup finds a file. A virtual-file listener, tied to this renderer's
 * lifetime, clears the cached rendering and repaints the graph whenever any file is created or
 * deleted, so icons and red labels follow the file system.
 */
package com.intellij.jsf.yfilesGraph.renderer;

import com.intellij.icons.AllIcons;
import com.intellij.jsf.model.xml.FacesConfig;
import com.intellij.jsf.model.xml.navigationRules.NavigationCase;
import com.intellij.jsf.resources.FacesBundle;
import com.intellij.jsf.utils.JsfCommonUtils;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.builder.renderer.AbstractColoredNodeCellRenderer;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileAdapter;
import com.intellij.openapi.vfs.VirtualFileEvent;
import com.intellij.openapi.vfs.VirtualFileListener;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.ui.JBColor;
import com.intellij.util.PlatformIcons;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BasicFacesNodeCellRenderer extends AbstractColoredNodeCellRenderer implements Disposable {

  private final FacesConfig myFacesConfig;
  private final GraphBuilder<String, NavigationCase> myGraphBuilder;
  private final Graph2D myGraph;

  public BasicFacesNodeCellRenderer(FacesConfig facesConfig, GraphBuilder<String, NavigationCase> graphBuilder) {
    super(facesConfig.getManager());
    myFacesConfig = facesConfig;
    myGraphBuilder = graphBuilder;

    myGraph = graphBuilder.getGraph();

    // Creating or deleting a file can change which node names resolve, so the cache is cleared
    // before the views repaint.
    VirtualFileListener listener = new VirtualFileAdapter() {
      public void fileDeleted(@NotNull VirtualFileEvent event) {
        clearCache();
        myGraph.updateViews();
      }

      public void fileCreated(@NotNull VirtualFileEvent event) {
        clearCache();
        myGraph.updateViews();
      }
    };
    // Passing this renderer as the parent disposable removes the listener when the renderer is
    // disposed.
    VirtualFileManager.getInstance().addVirtualFileListener(listener, this);
  }

  @Override
  public void tuneNode(NodeRealizer nr, JPanel wrapper) {
    // Clearing the wrapper first keeps repeated calls from stacking old icon and label components.
    wrapper.removeAll();
    wrapper.setLayout(new BorderLayout());
    wrapper.add(getIconLabel(nr), BorderLayout.WEST);
    wrapper.add(getLabelPanel(nr), BorderLayout.CENTER);
  }

  private JComponent getLabelPanel(NodeRealizer nr) {
    final String nodeName = getNodeName(nr.getNode());
    final boolean isEmptyNode = "EMPTY_NODE".equals(nodeName);
    JPanel jPanel = new JPanel();
    jPanel.setBackground(JBColor.background());
    jPanel.setLayout(new BorderLayout());
    // The placeholder node shows localized text instead of its internal name; other names get a
    // trailing space.
    JLabel label = new JLabel(isEmptyNode ? getEmptyNodeText() : getNodeName(nr.getNode()) + " ");
    // Red marks a page whose file cannot be found, but never the placeholder node or the "*"
    // wildcard.
    label.setForeground(!isEmptyNode && !"*".equals(nodeName) && getFileForNode(nr) == null ? JBColor.RED : JBColor.foreground());
    label.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
    jPanel.add(label, BorderLayout.WEST);
    return jPanel;
  }

  private static String getEmptyNodeText() {
    return FacesBundle.message("faces.graph.empty.node.text");
  }

  private JComponent getIconLabel(NodeRealizer nr) {
    // The unknown-type icon stays when no file resolves or no PSI file exists for it.
    Icon icon = AllIcons.FileTypes.Unknown;
    VirtualFile virtualFile = getFileForNode(nr);
    if (virtualFile != null) {
      if (virtualFile.isDirectory()) {
        icon = PlatformIcons.DIRECTORY_CLOSED_ICON;
      }
      else {
        PsiFile psiFile = PsiManager.getInstance(myFacesConfig.getManager().getProject()).findFile(virtualFile);
        if (psiFile != null) {
          icon = psiFile.getIcon(0);
        }
      }
    }

    JLabel jLabel = new JLabel(icon);
    jLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    return jLabel;
  }

  @Nullable
  private VirtualFile getFileForNode(NodeRealizer nr) {
    String name = getNodeName(nr.getNode());
    final boolean isEmptyNode = "EMPTY_NODE".equals(name);
    // The placeholder node is looked up as "*", so it resolves the same way as the wildcard.
    name = isEmptyNode ? "*" : name;
    if (name != null) {
      return JsfCommonUtils.getFileByRelativePath(myFacesConfig, name);
    }
    return null;
  }

  @NotNull
  private String getNodeName(Node node) {
    String nodeName = myGraphBuilder.getNodeName(myGraphBuilder.getNodeObject(node));
    // A null name from the graph builder becomes an empty string, so the callers can compare names
    // without null checks.
    return nodeName == null ? "" : nodeName;
  }

  public void dispose() {
  }
}
