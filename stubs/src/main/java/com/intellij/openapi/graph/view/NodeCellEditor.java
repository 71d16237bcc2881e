// Stand-in of the host platform: in-place editor of a graph node.
package com.intellij.openapi.graph.view;

import javax.swing.CellEditor;
import javax.swing.JComponent;

public interface NodeCellEditor extends CellEditor {
  JComponent getNodeCellEditorComponent(Graph2DView view, NodeRealizer nodeRealizer, Object userObject, boolean selected);
}
