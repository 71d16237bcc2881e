/*
 * DOM view of a component: its type as text and its class resolved to a PSI class.
 */
package com.intellij.jsf.model.xml.component;

import com.intellij.psi.PsiClass;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;

public interface Component extends DomElement {
  GenericDomValue<String> getComponentType();

  GenericDomValue<PsiClass> getComponentClass();
}
