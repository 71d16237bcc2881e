/*
 * DOM view of a flow-definition, collecting its nodes by tag name into typed lists.
 */
package com.intellij.jsf.model.xml.flows;

import com.intellij.jsf.model.xml.flows.converters.FlowDefinitionIdReferencingConverter;
import com.intellij.jsf.model.xml.flows.converters.NodeIdConverter;
import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.GenericDomValue;
import com.intellij.util.xml.Referencing;
import com.intellij.util.xml.SubTagList;

import java.util.List;

/**
 * A flow-definition: its id and its nodes (views, switches, returns, flow calls, method calls).
 */
public interface FlowDefinition extends DomElement {
  /**
   * The id is an attribute, not a child tag, and references are built from it through its
   * referencing converter.
   */
  @Attribute("id")
  @Referencing(FlowDefinitionIdReferencingConverter.class)
  GenericAttributeValue<String> getId();

  /**
   * Stored as a node id and converted by NodeIdConverter into the FlowNode it names.
   */
  @Convert(NodeIdConverter.class)
  GenericDomValue<FlowNode> getStartNode();

  /**
   * Views, flow returns and method calls share the plain FlowNode type, so only their ids are
   * modelled.
   */
  @SubTagList("view")
  List<FlowNode> getViews();

  @SubTagList("switch")
  List<FlowSwitch> getSwitches();

  @SubTagList("flow-return")
  List<FlowNode> getFlowReturns();

  @SubTagList("flow-call")
  List<FlowCall> getFlowCalls();

  @SubTagList("method-call")
  List<FlowNode> getMethodCalls();
}
