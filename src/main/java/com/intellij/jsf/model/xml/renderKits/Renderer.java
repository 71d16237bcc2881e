/*
 * DOM view of a renderer: the component family as text and the renderer class resolved to a PSI
 * class.
 */
package com.intellij.jsf.model.xml.renderKits;

import com.intellij.psi.PsiClass;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;

public interface Renderer extends DomElement {
  GenericDomValue<String> getComponentFamily();

  GenericDomValue<PsiClass> getRendererClass();
}
