package com.intellij.jsf.toolWindow.tree.nodes;

/**
 * What the JSF tool window shows; kept in the project's state. Elements from libraries are hidden
 * at first.
 */
public class JsfViewSettings {
  /**
   * Library elements are hidden unless switched on; the other kinds are shown.
   */
  public boolean libraries = false;
  public boolean managed_beans = true;
  public boolean converter = true;
  public boolean component = true;
  public boolean renderer = true;
  public boolean validator = true;
  public boolean listener_for = true;
}
