/*
 * DOM view of a referenced-bean, whose referenced-bean-name is marked as the element's name value.
 */
package com.intellij.jsf.model.xml.referencedBeans;

import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;
import com.intellij.util.xml.NameValue;

public interface ReferencedBean extends DomElement {
  @NameValue
  GenericDomValue<String> getReferencedBeanName();
}
