/*
 * DOM view of a faces-config root: each getter returns the child elements of one kind as typed DOM
 * elements, so callers walk beans, rules, components, converters and flows without touching XML.
 */
package com.intellij.jsf.model.xml;

import com.intellij.jsf.model.xml.application.Application;
import com.intellij.jsf.model.xml.component.Component;
import com.intellij.jsf.model.xml.converter.JsfDomConverter;
import com.intellij.jsf.model.xml.flows.FlowDefinition;
import com.intellij.jsf.model.xml.managedBeans.ManagedBean;
import com.intellij.jsf.model.xml.navigationRules.NavigationRule;
import com.intellij.jsf.model.xml.referencedBeans.ReferencedBean;
import com.intellij.jsf.model.xml.renderKits.RenderKit;
import com.intellij.jsf.model.xml.validator.Validator;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.SubTagList;

import java.util.List;

/**
 * Root element of a faces-config file.
 */
public interface FacesConfig extends DomElement {
  List<ManagedBean> getManagedBeans();

  List<ReferencedBean> getReferencedBeans();

  List<NavigationRule> getNavigationRules();

  List<Component> getComponents();

  /**
   * Bound explicitly to converter tags, each read as a JsfDomConverter.
   */
  @SubTagList("converter")
  List<JsfDomConverter> getConverters();

  List<Validator> getValidators();

  List<RenderKit> getRenderKits();

  /**
   * Flow definitions carry their own nodes; see FlowDefinition.
   */
  List<FlowDefinition> getFlowDefinitions();

  /**
   * Bound explicitly to application tags; the list is empty when the file has none.
   */
  @SubTagList("application")
  List<Application> getApplications();
}
