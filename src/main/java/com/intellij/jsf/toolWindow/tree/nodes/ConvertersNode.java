/*
 * Category node listing the JSF converters of a module. Annotation-declared converters come from
 * the module's JsfJamModel; configured ones come from the converter entries of each faces-config
 * model. Each config node is labelled with the converter class and extended with the text of its
 * converter-for-class value.
 */
package com.intellij.jsf.toolWindow.tree.nodes;

import com.intellij.jsf.model.jam.JsfJamConverter;
import com.intellij.jsf.model.jam.JsfJamModel;
import com.intellij.jsf.model.xml.FacesDomModel;
import com.intellij.jsf.model.xml.converter.JsfDomConverter;
import com.intellij.jsf.resources.FacesUIBundle;
import com.intellij.openapi.module.Module;
import com.intellij.ui.treeStructure.SimpleNode;

import icons.JsfIcons;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ConvertersNode extends AbstractJsfTypeNode {

  public ConvertersNode(final Module module, final JsfModuleNode parent, final boolean showFromLibraries) {
    // CONVERTER and the library flag become this node's equality objects in the base class.
    super(parent, module, JsfNodeTypes.CONVERTER, showFromLibraries);
    setUniformIcon(JsfIcons.Converter);
  }

  protected void doUpdate() {
    setPlainText(FacesUIBundle.message("converters.node.name"));
  }

  protected void addAnnotatedNodes(final Collection<JsfModelElementNode> nodes) {
    // The library flag is passed to the JAM query as well, so the annotated and config halves
    // follow the same toggle.
    final List<JsfJamConverter> jamElements = JsfJamModel.getModel(getModule()).getConverters(isShowFromLibraries());
    for (final JsfJamConverter converter : jamElements) {
      // Each JAM converter is shown through its PSI element, which supplies the label and the
      // validity check.
      nodes.add(new AnnotatedMembersNode<>(getModule(), converter.getPsiElement(), this));
    }
  }

  @NotNull
  protected Collection<SimpleNode> getFacesDomModelNodes(@NotNull final FacesDomModel domModel) {
    final Collection<SimpleNode> nodes = new ArrayList<SimpleNode>();
    final List<JsfDomConverter> converters = domModel.getFacesConfig().getConverters();
    for (final JsfDomConverter converter : converters) {
      // Label parts are read from the captured DOM converter on each request, as raw strings from
      // getStringValue. The converter-for-class text becomes the extension shown beside the class.
      nodes.add(new JsfDomModelElementNode<JsfDomConverter>(getProject(), this, converter, JsfIcons.Converter) {
        protected String getActualNodeName() {
          return converter.getConverterClass().getStringValue();
        }

        @Override protected String getNodeTextExt() {
          return converter.getConverterForClass().getStringValue();
        }
      });
    }
    return nodes;
  }
}
