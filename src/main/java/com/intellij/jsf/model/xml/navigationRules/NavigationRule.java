/*
 * DOM view of a navigation-rule: the view it applies from, as a path reference, and its cases.
 */
package com.intellij.jsf.model.xml.navigationRules;

import com.intellij.openapi.paths.PathReference;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;

import java.util.List;

public interface NavigationRule extends DomElement {
  GenericDomValue<PathReference> getFromViewId();

  List<NavigationCase> getNavigationCases();
}
