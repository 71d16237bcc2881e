// Stand-in of the host platform: answers data ids (help id, navigatable, ...) for a component.
package com.intellij.openapi.actionSystem;

public interface DataProvider {
  Object getData(String dataId);
}
