/*
 * Converts between a node id string and the flow node carrying that id, searching only the flow
 * node children of the flow definition that encloses the element being converted. Lookup and
 * completion both rely on this enclosing-definition search, so ids declared outside that
 * definition never resolve.
 */
package com.intellij.jsf.model.xml.flows.converters;

import com.intellij.jsf.model.xml.flows.FlowDefinition;
import com.intellij.jsf.model.xml.flows.FlowNode;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.DomUtil;
import com.intellij.util.xml.ResolvingConverter;

import java.util.Collection;
import java.util.Collections;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NodeIdConverter extends ResolvingConverter<FlowNode> {

    @Nullable
    public FlowNode fromString(@Nullable @NonNls final String s, final ConvertContext context) {
        if (s == null) return null;

        final FlowDefinition flowDefinition = DomUtil.getParentOfType(context.getInvocationElement(), FlowDefinition.class, false);
        if (flowDefinition != null) {
            // Linear scan in child order; if two nodes share an id, the first one wins.
            for (FlowNode flowNode : DomUtil.getChildrenOfType(flowDefinition, FlowNode.class)) {
                if (s.equals(flowNode.getId().getStringValue())) {
                    return flowNode;
                }
            }
        }
        return null;
    }

    @Nullable
    public String toString(@Nullable final FlowNode element, final ConvertContext context) {
        return element == null ? null : element.getId().getStringValue();
    }

    @NotNull
    public Collection<? extends FlowNode> getVariants(final ConvertContext context) {
        final FlowDefinition flowDefinition = DomUtil.getParentOfType(context.getInvocationElement(), FlowDefinition.class, false);
        // Outside any flow definition there is nothing to offer, so an empty set is returned.
        return flowDefinition != null ? DomUtil.getChildrenOfType(flowDefinition, FlowNode.class) : Collections.<FlowNode>emptySet();
    }
}
