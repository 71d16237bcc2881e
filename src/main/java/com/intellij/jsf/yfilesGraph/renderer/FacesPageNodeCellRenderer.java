package com.intellij.jsf.yfilesGraph.renderer;

import com.intellij.icons.AllIcons;
import com.intellij.jsf.model.xml.FacesConfig;
import com.intellij.jsf.model.xml.navigationRules.NavigationCase;
import com.intellij.jsf.utils.JsfCommonUtils;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionPopupMenu;
import com.intellij.openapi.actionSystem.DataProvider;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.NodeCellRenderer;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.util.StatusBarProgress;
import com.intellij.openapi.util.Disposer;
import com.intellij.psi.jsp.JspFile;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.psi.xml.XmlTag;
import com.intellij.ui.ScrollPaneFactory;
import com.intellij.ui.treeStructure.SimpleNode;
import com.intellij.ui.treeStructure.SimpleTree;
import com.intellij.ui.treeStructure.SimpleTreeBuilder;
import com.intellij.ui.treeStructure.SimpleTreeStructure;
import com.intellij.ui.treeStructure.WeightBasedComparator;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.util.ui.tree.TreeUtil;

import icons.J2EEIcons;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FacesPageNodeCellRenderer implements NodeCellRenderer {

  @NonNls public static final String SIMPLE_TREE_KEY = "SIMPLE_TREE_KEY";

  private JLabel myLabel;
  private JPanel myRootPanel;
  private JPanel myTreePanel;
  private SimpleTree myTree;
  private SimpleTreeBuilder myBuilder;

  private final GraphBuilder<String, NavigationCase> myGraphBuilder;
  private final FacesConfig myFacesConfig;
  private final String myViewId;
  private final Node myNode;

  public FacesPageNodeCellRenderer(GraphBuilder<String, NavigationCase> graphBuilder, FacesConfig facesConfig, String viewId, Node node, Disposable disposable) {
    myGraphBuilder = graphBuilder;
    myFacesConfig = facesConfig;
    myViewId = viewId;
    myNode = node;

    $$$setupUI$$$();
    myTreePanel.setLayout(new BorderLayout());
    myRootPanel.setPreferredSize(new Dimension(300, 500));
    myTreePanel.add(ScrollPaneFactory.createScrollPane(createTree()), BorderLayout.CENTER);
    Disposer.register(disposable, myBuilder);

  }

  @Override
  public JComponent getNodeCellRendererComponent(Graph2DView view, NodeRealizer nodeRealizer, Object userObject, boolean selected) {
    myLabel.setText(getNodeName(nodeRealizer));
    myBuilder.updateFromRoot();

    return myRootPanel;
  }

  @NotNull
  private String getNodeName(NodeRealizer nodeRealizer) {
    Node node = nodeRealizer.getNode();
    String nodeName = myGraphBuilder.getNodeName(myGraphBuilder.getNodeObject(node));
    return nodeName == null ? "" : nodeName;
  }

  private Component createTree() {
    myTree = new MySimpleTree();
    myTree.setPopupGroup(getPopupActions(), "unknown");
    myTree.setRootVisible(false);
    myTree.setShowsRootHandles(true);
    TreeUtil.installActions(myTree);

    myBuilder = new SimpleTreeBuilder(myTree, (DefaultTreeModel)myTree.getModel(), new MyStructure(), WeightBasedComparator.INSTANCE) {

      @NotNull
      @Override
      protected ProgressIndicator createProgressIndicator() {
        return new StatusBarProgress();
      }
    };
    myBuilder.initRoot();

    return myTree;
  }

  private static ActionGroup getPopupActions() {
    DefaultActionGroup group = new DefaultActionGroup();
    group.add(ActionManager.getInstance().getAction("Faces.MainPageTreePopup"));
    return group;
  }

  private class MyStructure extends SimpleTreeStructure {

    private final IncludesSimpleNode myIncludesNode = new IncludesSimpleNode();
    private final ManagedBeansSimpleNode myManagedBeansNode = new ManagedBeansSimpleNode();
    private final SimpleNode myRoot = new SimpleNode() {
      @Override
      public SimpleNode[] getChildren() {
        return new SimpleNode[]{myIncludesNode, myManagedBeansNode};
      }

      @Override
      public boolean isAutoExpandNode() {
        return true;
      }

      @NotNull
      public Object[] getEqualityObjects() {
        return NONE;
      }
    };

    @Override
    public Object getRootElement() {
      return myRoot;
    }

    private class IncludesSimpleNode extends SimpleNode {
      @NonNls private static final String INCLUDES_NODE_NAME = "Includes";

      protected IncludesSimpleNode() {
        setPlainText(INCLUDES_NODE_NAME);
        setUniformIcon(AllIcons.Actions.Get);
      }

      @Override
      public boolean isAutoExpandNode() {
        return true;
      }

      @Override
      public SimpleNode[] getChildren() {
        final ArrayList<SimpleNode> nodes = new ArrayList<SimpleNode>();

        final Collection<JspFile> includes = JsfCommonUtils.getIncludes(myFacesConfig, myViewId);
        final List<XmlAttributeValue> runtimeIncludes = JsfCommonUtils.getRuntimeIncludes(myFacesConfig, myViewId);

        for (JspFile jspFile : includes) {
          nodes.add(new DesigntimeIncludeNode(jspFile));
        }
        for (XmlAttributeValue xmlAttributeValue : runtimeIncludes) {
          nodes.add(new RuntimeIncludeNode(xmlAttributeValue));
        }
        return nodes.toArray(new SimpleNode[nodes.size()]);
      }

      @NotNull
      public Object[] getEqualityObjects() {
        return NONE;
      }
    }

  }

  public SimpleTree getTree() {
    return myTree;
  }

  /**
   * Method generated by IntelliJ IDEA GUI Designer
   * >>> IMPORTANT!! <<<
   * DO NOT edit this method OR call it in your code!
   *
   * @noinspection ALL
   */
  private void $$$setupUI$$$() {
    JPanel rootPanel;
    rootPanel = new JPanel();
    myRootPanel = rootPanel;
    rootPanel.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
    rootPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black), null, 0, 0, null, null));
    Container headerPanel;
    headerPanel = new JPanel();
    headerPanel.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
    rootPanel.add(headerPanel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                   GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                   null, null, null));
    final JLabel label;
    label = new JLabel();
    myLabel = label;
    label.setFont(new Font("Tahoma", Font.BOLD, 14));
    label.setFocusTraversalPolicyProvider(true);
    label.setText("Unknown Page");
    headerPanel.add(label, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                                   GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                                   GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                   null, null, null));
    JPanel treePanel;
    treePanel = new JPanel();
    myTreePanel = treePanel;
    rootPanel.add(treePanel, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
                                   GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                                   GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                                   null, null, null));
  }

  /**
   * @noinspection ALL
   */
  public JComponent $$$getRootComponent$$$() {
    return myRootPanel;
  }

  private class MySimpleTree extends SimpleTree implements DataProvider {
    public MySimpleTree() {
      super(new DefaultTreeModel(new DefaultMutableTreeNode()));
    }

    @Override
    protected void invokeContextMenu(final MouseEvent e) {

      // show the popup at the mouse position translated into graph view coordinates
      SwingUtilities.invokeLater(() -> {
        final ActionPopupMenu menu = ActionManager.getInstance().createActionPopupMenu("unknown", getPopupGroup());
        final Graph2D graph2D = (Graph2D) myNode.getGraph();

        final Point viewPoint = ((Graph2DView) graph2D.getCurrentView()).getViewPoint();
        final NodeRealizer nodeRealizer = graph2D.getRealizer(myNode);
        final int nodeX = (int)nodeRealizer.getX();
        final int nodeY = (int)nodeRealizer.getY();

        menu.getComponent().show(e.getComponent(), e.getPoint().x + nodeX - viewPoint.x,  e.getPoint().y + nodeY - viewPoint.y);
      });
    }

    @Nullable
    @Override
    public Object getData(String dataId) {
      if (dataId.equals(SIMPLE_TREE_KEY)) {
        return this;
      }
      return null;
    }
  }

  private class ManagedBeansSimpleNode extends SimpleNode {
    @NonNls private static final String MANAGED_BEANS_NODE_NAME = "Managed Beans";

    protected ManagedBeansSimpleNode() {
      setPlainText(MANAGED_BEANS_NODE_NAME);
      setUniformIcon(J2EEIcons.ManagedBean);
    }

    @Override
    public boolean isAutoExpandNode() {
      return true;
    }

    @Override
    public SimpleNode[] getChildren() {
      final ArrayList<SimpleNode> nodes = new ArrayList<SimpleNode>();

      final Set<XmlTag> managedBeansForPage = JsfCommonUtils.getManagedBeansForPage(myFacesConfig, myViewId);
      for (XmlTag xmlTag : managedBeansForPage) {
        nodes.add(new ManagedBeanNode(xmlTag));
      }

      return nodes.toArray(new SimpleNode[nodes.size()]);
    }

    @NotNull
    public Object[] getEqualityObjects() {
      return NONE;
    }
  }
}
