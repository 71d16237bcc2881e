/*
 * Flow-call node whose nested flow-reference holds the called flow's id as text, which
 * FlowIdConverter turns into references.
 */
package com.intellij.jsf.model.xml.flows;

import com.intellij.jsf.model.xml.flows.converters.FlowIdConverter;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;
import com.intellij.util.xml.Referencing;

/**
 * A flow-call node; its flow-reference names the called flow.
 */
public interface FlowCall extends FlowNode {
  FlowReference getFlowReference();

  interface FlowReference extends DomElement {
    @Referencing(FlowIdConverter.class)
    GenericDomValue<String> getFlowId();
  }
}
