/*
 * DOM view of a faces-config converter: the converter class and the class it converts, both
 * resolved to PSI classes.
 */
package com.intellij.jsf.model.xml.converter;

import com.intellij.psi.PsiClass;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;

/**
 * A converter element of faces-config.
 */
public interface JsfDomConverter extends DomElement {
  GenericDomValue<PsiClass> getConverterClass();

  GenericDomValue<PsiClass> getConverterForClass();
}
