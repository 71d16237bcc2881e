// Stand-in of the host platform: a servlet of web.xml.
package com.intellij.javaee.model.xml.web;

import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;

public interface Servlet extends DomElement {
  GenericDomValue<String> getServletName();

  GenericDomValue<String> getServletClass();

  GenericDomValue<Integer> getLoadOnStartup();
}
