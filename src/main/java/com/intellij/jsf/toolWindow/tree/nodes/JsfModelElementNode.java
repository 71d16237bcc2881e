/*
 * Builds a tree node that wraps one model element and uses that element as its identity. doUpdate
 * draws the label from subclass hooks: getActualNodeName gives the name, getNodeTextExt gives an
 * optional gray italic suffix, and isValid decides whether anything is drawn at all. The node is a
 * leaf unless a subclass overrides getChildren.
 */
package com.intellij.jsf.toolWindow.tree.nodes;

import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.jam.JamMessages;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.ui.treeStructure.SimpleNode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class JsfModelElementNode<T> extends SimpleNode {

    private T myElement;

    public JsfModelElementNode(Project project, NodeDescriptor parentDescriptor, T element) {
        super(project, parentDescriptor);
        myElement = element;
    }

    @NotNull
    protected String getNodeText() {
        // An invalid element gives an empty label, and the name hook is never called.
        if (!isValid()) return StringUtil.EMPTY_STRING;

        final String name = getActualNodeName();
        // A null or blank name such as "  " is replaced by the localized placeholder for unnamed
        // elements.
        return StringUtil.isEmptyOrSpaces(name) ?
                JamMessages.message("unnamed.element.presentable.name") :
                name;
    }

    @Nullable
    protected String getNodeTextExt() {
        return null;
    }

    @Nullable
    protected String getActualNodeName() {
        return null;
    }

    public abstract boolean isValid();

    protected void doUpdate() {
        // An invalid node is not redrawn and keeps its previous text.
        if (!isValid()) return;

        String nodeText = getNodeText();
        setNodeText(nodeText, null, !isValid());

        String textExt = getNodeTextExt();
        if (textExt != null) {
            // The suffix is wrapped in parentheses after the name. For example, name "bean" with
            // ext "com.Foo" shows as "bean (com.Foo)".
            addColoredFragment(" (" + getNodeTextExt() + ")",
                    SimpleTextAttributes.GRAY_ITALIC_ATTRIBUTES);
        }
    }

    public SimpleNode[] getChildren() {
        return NO_CHILDREN;
    }

    @NotNull
    public Object[] getEqualityObjects() {
        // Equality rests only on the wrapped element, so two nodes that wrap the same element
        // count as the same node.
        return new Object[]{myElement};
    }

    public T getModelElement() {
        return myElement;
    }
}
