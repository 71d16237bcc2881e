// Stand-in of the host platform: marks a file that only holds elements made outside the project files.
package com.intellij.psi.impl.source;

public interface DummyHolderElement {
}
