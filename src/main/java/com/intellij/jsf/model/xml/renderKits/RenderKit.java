/*
 * DOM view of a render-kit and its list of renderers.
 */
package com.intellij.jsf.model.xml.renderKits;

import com.intellij.util.xml.DomElement;

import java.util.List;

public interface RenderKit extends DomElement {
  List<Renderer> getRenderers();
}
