package com.intellij.jsf.model.xml.flows;

import com.intellij.jsf.model.xml.flows.converters.FlowNodeIdReferencingConverter;
import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Referencing;

/**
 * A node of a flow, named by its id attribute.
 */
public interface FlowNode extends DomElement {
  /**
   * Other elements name a node by this value; FlowNodeIdReferencingConverter adds references to
   * it.
   */
  @Attribute("id")
  @Referencing(FlowNodeIdReferencingConverter.class)
  GenericAttributeValue<String> getId();
}
