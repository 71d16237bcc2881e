// Stand-in of the host platform: a param-name/param-value pair of a deployment descriptor.
package com.intellij.javaee.model.xml;

import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;

public interface ParamValue extends DomElement {
  GenericDomValue<String> getParamName();

  GenericDomValue<String> getParamValue();
}
