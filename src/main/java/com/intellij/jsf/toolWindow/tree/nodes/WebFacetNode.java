/*
 * Leaf tree node for one web facet, labelled with the facet's name on each update and identified
 * by the facet itself.
 */
package com.intellij.jsf.toolWindow.tree.nodes;

import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.ui.treeStructure.SimpleNode;

import icons.J2EEIcons;

import org.jetbrains.annotations.NotNull;

/**
 * Groups the entries of one web facet when a module has several.
 */
public class WebFacetNode extends SimpleNode {
  private final WebFacet myWebFacet;

  public WebFacetNode(final WebFacet webFacet, final SimpleNode parent) {
    super(parent);
    myWebFacet = webFacet;
    setUniformIcon(J2EEIcons.WebFacet);
  }

  protected void doUpdate() {
    setPlainText(myWebFacet.getName());
  }

  public SimpleNode[] getChildren() {
    return NO_CHILDREN;
  }

  @NotNull
  public Object[] getEqualityObjects() {
    // Two nodes wrapping the same facet are equal, whatever their parent.
    return new Object[]{myWebFacet};
  }
}
