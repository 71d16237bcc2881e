/*
 * DOM view of a navigation-case: the outcome it matches, the target view as a path reference, and
 * a target flow id that FlowIdConverter turns into references.
 */
package com.intellij.jsf.model.xml.navigationRules;

import com.intellij.jsf.model.xml.flows.converters.FlowIdConverter;
import com.intellij.openapi.paths.PathReference;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;
import com.intellij.util.xml.Referencing;

public interface NavigationCase extends DomElement {
  GenericDomValue<String> getFromOutcome();

  GenericDomValue<PathReference> getToViewId();

  @Referencing(FlowIdConverter.class)
  GenericDomValue<String> getToFlowDocumentId();
}
