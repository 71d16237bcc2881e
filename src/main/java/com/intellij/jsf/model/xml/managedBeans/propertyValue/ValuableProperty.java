package com.intellij.jsf.model.xml.managedBeans.propertyValue;

import com.intellij.psi.PsiType;
import com.intellij.psi.impl.beanProperties.BeanProperty;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;

import java.util.Set;

/**
 * A property given a value: its property-name names bean properties of the enclosing bean's class,
 * its property-class the type of the value.
 */
public interface ValuableProperty extends DomElement {
  /**
   * A set of bean properties; PropertyNameConverter yields at most one.
   */
  @Convert(PropertyNameConverter.class)
  GenericDomValue<Set<BeanProperty>> getPropertyName();

  /**
   * Either a primitive name or a fully qualified class name.
   */
  @Convert(PropertyClassConverter.class)
  GenericDomValue<PsiType> getPropertyClass();
}
