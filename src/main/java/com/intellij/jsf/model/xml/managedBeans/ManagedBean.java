package com.intellij.jsf.model.xml.managedBeans;

import com.intellij.util.xml.GenericDomValue;
import com.intellij.util.xml.NameValue;

/**
 * A managed-bean of faces-config, named by its managed-bean-name.
 */
public interface ManagedBean extends PropertyBean {
  @NameValue
  GenericDomValue<String> getManagedBeanName();
}
