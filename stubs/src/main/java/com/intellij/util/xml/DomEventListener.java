// Stand-in of the host platform: listens to DOM changes.
package com.intellij.util.xml;

import com.intellij.util.xml.events.DomEvent;

public interface DomEventListener {
  void eventOccured(DomEvent event);
}
