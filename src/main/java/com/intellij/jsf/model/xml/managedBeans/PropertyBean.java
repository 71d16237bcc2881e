package com.intellij.jsf.model.xml.managedBeans;

import com.intellij.psi.PsiClass;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;

import java.util.List;

/**
 * A bean whose class gets managed properties set on it.
 */
public interface PropertyBean extends DomElement {
  /**
   * The class that PropertyNameConverter resolves property names against.
   */
  GenericDomValue<PsiClass> getManagedBeanClass();

  List<ManagedProperty> getManagedProperties();
}
