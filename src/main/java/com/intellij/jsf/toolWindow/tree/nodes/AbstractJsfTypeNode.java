/*
 * Base tree node for one category of JSF elements within a module, such as components or
 * converters. getChildren gathers entries from two sources. Faces-config DOM models are reached
 * through each web facet of the module, and the subclass adds annotated elements into a sorted
 * collection that is appended after the config entries. Grouping nodes are inserted only when
 * there is more than one source to choose from: a single facet or a single model is flattened,
 * while several each get an intermediate node if they contain anything. Subclasses turn a single
 * model into nodes through getFacesDomModelNodes.
 */
package com.intellij.jsf.toolWindow.tree.nodes;

import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.jsf.model.xml.FacesDomModel;
import com.intellij.jsf.model.xml.FacesDomModelManager;
import com.intellij.jsf.utils.FacesConfigUtils;
import com.intellij.openapi.module.Module;
import com.intellij.psi.xml.XmlFile;
import com.intellij.ui.treeStructure.SimpleNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractJsfTypeNode extends SimpleNode {
  private Module myModule;
  private JsfNodeTypes myType;
  private boolean myShowFromLibraries;

  protected AbstractJsfTypeNode(final JsfModuleNode jsfModuleNode,
                                @NotNull final Module module,
                                @NotNull final JsfNodeTypes type,
                                boolean showFromLibraries) {
    super(jsfModuleNode);
    myModule = module;
    myType = type;
    myShowFromLibraries = showFromLibraries;
  }

  public Module getModule() {
    return myModule;
  }

  public JsfNodeTypes getType() {
    return myType;
  }

  /**
   * The module is not among the equality objects; only the node type and the library flag are.
   */
  @NotNull
  public Object[] getEqualityObjects() {
    return new Object[]{myType, myShowFromLibraries};
  }

  /**
   * Final so every category builds its children the same way. Config-derived nodes come first, in
   * facet and model order, followed by the annotated nodes in the order that createSortedList
   * imposes.
   */
  public final SimpleNode[] getChildren() {
    final List<SimpleNode> nodes = new ArrayList<SimpleNode>();
    final Collection<JsfModelElementNode> annotatedNodes = JsfModelNodeUtils.createSortedList();

    addFacesConfigsNodes(nodes);
    addAnnotatedNodes(annotatedNodes);

    nodes.addAll(annotatedNodes);
    return nodes.toArray(new SimpleNode[nodes.size()]);
  }

  /**
   * Example: with two web facets where only the second yields entries, a single WebFacetNode is
   * added for the second. With exactly one facet its entries are added directly, and with no
   * facets nothing is added.
   */
  private void addFacesConfigsNodes(final List<SimpleNode> nodes) {
    final Collection<WebFacet> webFacets = WebFacet.getInstances(getModule());

    if (webFacets.size() == 1) {

      nodes.addAll(getWebFacetsNodes(webFacets.iterator().next()));

    }
    else {

      for (final WebFacet webFacet : webFacets) {
        final Collection<SimpleNode> webFacetNodes = getWebFacetsNodes(webFacet);

        if (webFacetNodes.size() > 0) {
          // The anonymous WebFacetNode returns the list computed just above instead of deriving
          // its own children.
          nodes.add(new WebFacetNode(webFacet, this) {
            @Override
            public SimpleNode[] getChildren() {
              return webFacetNodes.toArray(new SimpleNode[webFacetNodes.size()]);
            }
          });
        }
      }

    }

  }

  @NotNull
  private Collection<SimpleNode> getWebFacetsNodes(@NotNull final WebFacet webFacet) {
    final Collection<SimpleNode> nodes = new ArrayList<SimpleNode>();
    final List<FacesDomModel> models = getFacesDomModels(webFacet);

    // Same rule as for facets. One model is flattened; otherwise each model with at least one
    // entry gets a FacesModelNode and empty ones are dropped. With zero models nothing is added.
    if (models.size() == 1) {

      nodes.addAll(getFacesDomModelNodes(models.get(0)));

    }
    else {

      for (final FacesDomModel model : models) {
        final Collection<SimpleNode> modelNodes = getFacesDomModelNodes(model);

        if (modelNodes.size() > 0) {
          nodes.add(new FacesModelNode(webFacet.getModule().getProject(), model, this) {
            @Override
            public SimpleNode[] getChildren() {
              return modelNodes.toArray(new SimpleNode[modelNodes.size()]);
            }
          });
        }
      }
    }
    return nodes;
  }

  @NotNull
  private List<FacesDomModel> getFacesDomModels(WebFacet webFacet) {
    // When libraries are shown, every model the manager knows for the facet is used. Otherwise the
    // list holds only the models of the file from getFacesConfigsFromWebInf and of each file from
    // getFacesConfigDefinedInWebXml.
    if (isShowFromLibraries()) {
      return FacesDomModelManager.getInstance(getModule().getProject()).getAllModels(webFacet);
    }

    final List<FacesDomModel> models = new ArrayList<FacesDomModel>();

    addNotNullModel(webFacet, models, FacesConfigUtils.getFacesConfigsFromWebInf(webFacet));

    for (XmlFile xmlFile : FacesConfigUtils.getFacesConfigDefinedInWebXml(webFacet)) {
      addNotNullModel(webFacet, models, xmlFile);
    }

    return models;
  }

  /**
   * Skips a null file, and also a file for which the manager returns no model, so the list only
   * ever receives non-null models.
   */
  private static void addNotNullModel(@NotNull final WebFacet webFacet, @NotNull final List<FacesDomModel> models, @Nullable final XmlFile xmlFile) {
    if (xmlFile != null) {
      final FacesDomModel domModel = FacesDomModelManager.getInstance(webFacet.getModule().getProject()).getFacesDomModel(xmlFile, webFacet);
      if (domModel != null) {
        models.add(domModel);
      }
    }
  }

  /**
   * Implementations add one node per annotated element into the sorted collection that getChildren
   * passes in.
   */
  protected abstract void addAnnotatedNodes(Collection<JsfModelElementNode> nodes);

  @NotNull
  protected abstract Collection<SimpleNode> getFacesDomModelNodes(@NotNull final FacesDomModel domModel);

  public boolean isShowFromLibraries() {
    return myShowFromLibraries;
  }
}
