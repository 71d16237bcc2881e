// Stand-in of the host platform: tool window panel with a gear toolbar above a tree of a framework's model.
package com.intellij.javaee.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.DataProvider;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.project.Project;
import com.intellij.ui.ScrollPaneFactory;
import com.intellij.ui.treeStructure.SimpleTree;
import com.intellij.ui.treeStructure.SimpleTreeBuilder;
import com.intellij.ui.treeStructure.SimpleTreeStructure;
import com.intellij.ui.treeStructure.WeightBasedComparator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.tree.DefaultTreeModel;

import org.jetbrains.annotations.NotNull;

public abstract class FrameworkToolWindowViewBase extends JPanel implements DataProvider, Disposable {
  private final Project myProject;
  private final FrameworkViewTreeStructureProvider myStructureProvider;
  protected SimpleTree myTree;
  protected SimpleTreeBuilder myBuilder;
  private DefaultActionGroup myGearActions;

  public interface FrameworkViewTreeStructureProvider {
    SimpleTreeStructure createTreeStructure(@NotNull Project project);
  }

  protected FrameworkToolWindowViewBase(Project project, FrameworkViewTreeStructureProvider structureProvider) {
    super(new BorderLayout());
    myProject = project;
    myStructureProvider = structureProvider;
  }

  protected void initComponents() {
    myTree = new SimpleTree();
    myTree.setRootVisible(false);
    myTree.setShowsRootHandles(true);
    myBuilder = new SimpleTreeBuilder(myTree, (DefaultTreeModel)myTree.getModel(), myStructureProvider.createTreeStructure(myProject),
                                      WeightBasedComparator.INSTANCE);
    myBuilder.initRoot();

    myGearActions = new DefaultActionGroup();
    addGearActions(myGearActions);
    JButton gear = new JButton("Settings");
    gear.addActionListener(e -> ActionManager.getInstance().createActionPopupMenu("JsfToolWindow", myGearActions).getComponent().show(gear, 0, gear.getHeight()));
    JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
    toolbar.add(gear);
    add(toolbar, BorderLayout.NORTH);
    add(ScrollPaneFactory.createScrollPane(myTree), BorderLayout.CENTER);
  }

  protected void addGearActions(DefaultActionGroup actions) {
  }

  public DefaultActionGroup getGearActions() {
    return myGearActions;
  }

  public SimpleTree getTree() {
    return myTree;
  }

  public Object getData(String dataId) {
    return null;
  }

  public void dispose() {
  }
}
