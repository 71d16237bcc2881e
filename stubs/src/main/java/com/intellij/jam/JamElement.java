// Stand-in of the host platform: an element of the annotation model (JAM).
package com.intellij.jam;

public interface JamElement {
}
