// Stand-in of the host platform: the running application.
package com.intellij.openapi.application;

import javax.swing.SwingUtilities;

public class Application {
  /** Set by tests through the system property "host.unitTestMode". */
  public boolean isUnitTestMode() {
    return Boolean.getBoolean("host.unitTestMode");
  }

  public void invokeLater(Runnable runnable) {
    SwingUtilities.invokeLater(runnable);
  }
}
