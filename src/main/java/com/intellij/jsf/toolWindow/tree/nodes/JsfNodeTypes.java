package com.intellij.jsf.toolWindow.tree.nodes;

/**
 * The kinds of nodes the JSF tool window can show or hide.
 */
public enum JsfNodeTypes {
  /**
   * The names mirror the lower-case fields of JsfViewSettings.
   */
  LIBRARIES, MANAGED_BEANS, CONVERTER, COMPONENT, RENDERER, VALIDATOR, LISTENER_FOR
}
