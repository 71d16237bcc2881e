// Stand-in of the host platform: a DOM change.
package com.intellij.util.xml.events;

import com.intellij.util.xml.DomElement;

public class DomEvent {
  /**
   * The element is dropped in this stub, unlike the platform's DomEvent, which keeps it for
   * getElement().
   */
  public DomEvent(DomElement element) {
  }
}
