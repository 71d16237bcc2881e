/*
 * Builds the validator category from annotated validator classes in the JAM model and from the
 * validator entries in faces config. Each XML validator is labeled with its validator id and shows
 * its validator class as a gray suffix.
 */
package com.intellij.jsf.toolWindow.tree.nodes;

import com.intellij.jsf.model.jam.JsfJamModel;
import com.intellij.jsf.model.jam.JsfJamValidator;
import com.intellij.jsf.model.xml.FacesDomModel;
import com.intellij.jsf.model.xml.validator.Validator;
import com.intellij.jsf.resources.FacesUIBundle;
import com.intellij.openapi.module.Module;
import com.intellij.ui.treeStructure.SimpleNode;

import icons.JsfIcons;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ValidatorsNode extends AbstractJsfTypeNode {


    public ValidatorsNode(final Module module, JsfModuleNode jsfModuleNode, final boolean showFromLibraries) {
        super(jsfModuleNode, module, JsfNodeTypes.VALIDATOR, showFromLibraries);
        setUniformIcon(JsfIcons.Validator);
    }

    protected void doUpdate() {
        setPlainText(FacesUIBundle.message("validators.node.name"));
    }

    @Override
    protected void addAnnotatedNodes(final Collection<JsfModelElementNode> nodes) {
        // The library flag decides whether validator classes from libraries are included.
        final List<JsfJamValidator> jamElements =
                JsfJamModel.getModel(getModule()).getValidators(isShowFromLibraries());
        for (final JsfJamValidator validator : jamElements) {
            // Each annotated validator class becomes one node over its PSI element, with this
            // category as its parent.
            nodes.add(new AnnotatedMembersNode<>(getModule(), validator.getPsiElement(), this));
        }
    }

    @NotNull
    @Override
    protected Collection<SimpleNode> getFacesDomModelNodes(@NotNull FacesDomModel domModel) {
        final Collection<SimpleNode> nodes = new ArrayList<SimpleNode>();

        // Only top-level validator entries of the faces config are read, one node each, in the
        // order the config lists them.
        final List<Validator> validators = domModel.getFacesConfig().getValidators();
        for (Validator validator : validators) {
            // The anonymous node captures the loop variable validator, whose values are read again
            // on every label update.
            nodes.add(new JsfDomModelElementNode<Validator>(getProject(), this, validator, JsfIcons.Validator) {
                @Override
                protected String getActualNodeName() {
                    // The validator id is the label; a blank id falls back to the unnamed
                    // placeholder.
                    return validator.getValidatorId().getStringValue();
                }

                @Override
                protected String getNodeTextExt() {
                    // The validator class becomes the suffix. For example, id "email" with class
                    // com.x.EmailValidator shows as "email (com.x.EmailValidator)".
                    return validator.getValidatorClass().getStringValue();
                }
            });
        }

        return nodes;
    }

}
