package com.intellij.jsf.model.xml.managedBeans;

import com.intellij.jsf.model.xml.managedBeans.propertyValue.ValuableProperty;

/**
 * A managed-property of a managed bean.
 */
public interface ManagedProperty extends ValuableProperty {
}
