// Stand-in of the host platform: a servlet-mapping of web.xml.
package com.intellij.javaee.model.xml.web;

import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;

import java.util.List;

public interface ServletMapping extends DomElement {
  GenericDomValue<String> getServletName();

  /** The list that {@link #addUrlPattern()} adds to: the DOM finds the added tag through it. */
  List<GenericDomValue<String>> getUrlPatterns();

  GenericDomValue<String> addUrlPattern();
}
