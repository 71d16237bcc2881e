// Stand-in of the host platform: the web-app root of web.xml.
package com.intellij.javaee.model.xml.web;

import com.intellij.javaee.model.xml.ParamValue;
import com.intellij.util.xml.DomElement;

import java.util.List;

public interface WebApp extends DomElement {
  List<ParamValue> getContextParams();

  ParamValue addContextParam();

  List<Servlet> getServlets();

  Servlet addServlet();

  List<ServletMapping> getServletMappings();

  ServletMapping addServletMapping();
}
