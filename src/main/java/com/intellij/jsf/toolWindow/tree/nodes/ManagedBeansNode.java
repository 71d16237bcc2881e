/*
 * Builds the managed-bean category of a module from two sources: annotated classes from the JAM
 * model and managed-bean entries in faces config. Each annotated bean becomes an inner node
 * labeled with the bean name. When that node is expanded, it lists the bean's managed properties
 * as sorted child nodes. The inner node reaches this node's module through ManagedBeansNode.this,
 * so only an instance of this class can create it.
 */
package com.intellij.jsf.toolWindow.tree.nodes;

import com.intellij.jsf.model.jam.JsfJamManagedBean;
import com.intellij.jsf.model.jam.JsfJamManagedProperty;
import com.intellij.jsf.model.jam.JsfJamModel;
import com.intellij.jsf.model.xml.FacesDomModel;
import com.intellij.jsf.model.xml.managedBeans.ManagedBean;
import com.intellij.jsf.resources.FacesUIBundle;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiField;
import com.intellij.ui.treeStructure.SimpleNode;

import icons.J2EEIcons;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ManagedBeansNode extends AbstractJsfTypeNode {

    public ManagedBeansNode(final Module module, JsfModuleNode jsfModuleNode, final boolean showFromLibraries) {
        super(jsfModuleNode, module, JsfNodeTypes.MANAGED_BEANS, showFromLibraries);
        setUniformIcon(J2EEIcons.ManagedBean);
    }

    protected void doUpdate() {
        setPlainText(FacesUIBundle.message("managed.beans.node.name"));
    }

    @Override
    protected void addAnnotatedNodes(Collection<JsfModelElementNode> annotatedNodes) {
        // The library flag decides whether beans declared in libraries are included.
        final List<JsfJamManagedBean> managedBeans =
                JsfJamModel.getModel(getModule()).getManagedBeans(isShowFromLibraries());

        for (final JsfJamManagedBean managedBean : managedBeans) {
            annotatedNodes.add(new ManagedBeanAnnotatedMembersNode(managedBean));
        }
    }

    @NotNull
    @Override
    protected Collection<SimpleNode> getFacesDomModelNodes(@NotNull FacesDomModel domModel) {
        final Collection<SimpleNode> nodes = new ArrayList<SimpleNode>();

        // Each managed-bean element in faces config becomes one JsfDomManagedBeanNode, in the
        // order the config lists them.
        final List<ManagedBean> domManagedBeans = domModel.getFacesConfig().getManagedBeans();
        for (final ManagedBean domManagedBean : domManagedBeans) {
            nodes.add(new JsfDomManagedBeanNode(domManagedBean, this));
        }

        return nodes;
    }

    /**
     * Node for one annotated bean class. Its label is the bean name rather than the class name,
     * and its children are the bean's managed properties.
     */
    private class ManagedBeanAnnotatedMembersNode extends AnnotatedMembersNode<PsiClass> {
        private final JsfJamManagedBean myManagedBean;

        public ManagedBeanAnnotatedMembersNode(JsfJamManagedBean managedBean) {
            // The outer category node is the parent, so this node sits directly under the
            // managed-bean category.
            super(ManagedBeansNode.this.getModule(), managedBean.getPsiElement(), ManagedBeansNode.this);
            myManagedBean = managedBean;
        }

        @Override
        protected String getActualNodeName() {
            // A blank bean name falls back to the unnamed placeholder through the base
            // getNodeText.
            return myManagedBean.getName();
        }

        @Override
        protected boolean isAddContainingClassInfo() {
            // Class info is shown only when the bean name differs from the class name. For
            // example, bean "userBean" on class UserBean differs in case, so the class is shown;
            // bean "UserBean" on the same class is not.
            final String name = myManagedBean.getName();
            return !name.equals(myManagedBean.getPsiElement().getName());
        }

        public SimpleNode[] getChildren() {
            // Property nodes go into the collection from JsfModelNodeUtils.createSortedList, so
            // their order is set there, not by the order of declaration.
            final Collection<JsfModelElementNode> managedPropertiesNodes = JsfModelNodeUtils.createSortedList();

            final List<JsfJamManagedProperty> properties = myManagedBean.getManagedProperties();
            for (final JsfJamManagedProperty managedProperty : properties) {

                // Each property becomes an anonymous node over its field, with this bean node as
                // its parent.
                managedPropertiesNodes.add(new AnnotatedMembersNode<PsiField>(
                        ManagedBeansNode.this.getModule(), managedProperty.getPsiElement(), this) {

                    @Override
                    protected String getActualNodeName() {
                        final String name = managedProperty.getName();

                        final String value = managedProperty.getValue();
                        // The value is appended only when it is not blank. For example, name
                        // "count" with value "#{5}" shows as "count = #{5}", and a blank value
                        // shows just "count".
                        return name + (StringUtil.isEmptyOrSpaces(value) ? "" : (" = " + value));
                    }

                    @Override
                    protected String getNodeTextExt() {
                        // The suffix is the field's declared type in canonical form, such as
                        // java.lang.String.
                        return getModelElement().getType().getCanonicalText();
                    }

                    @Override
                    protected boolean isAddContainingClassInfo() {
                        // The parent node already stands for the containing class, so it is not
                        // repeated on each property.
                        return false;
                    }
                });
            }


            return managedPropertiesNodes.toArray(new JsfModelElementNode[managedPropertiesNodes.size()]);
        }
    }

}
