package com.intellij.jsf.model.xml.flows;

import com.intellij.jsf.model.xml.flows.converters.NodeIdConverter;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;

import java.util.List;

/**
 * A switch node: each case and the default outcome name a node of the same flow.
 */
public interface FlowSwitch extends FlowNode {
  /**
   * Resolved through NodeIdConverter to a node, as is each case's from-outcome.
   */
  @Convert(NodeIdConverter.class)
  GenericDomValue<FlowNode> getDefaultOutcome();

  List<Case> getCases();

  interface Case extends DomElement {
    @Convert(NodeIdConverter.class)
    GenericDomValue<FlowNode> getFromOutcome();
  }
}
