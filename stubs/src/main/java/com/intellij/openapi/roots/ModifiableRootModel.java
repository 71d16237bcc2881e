// Stand-in of the host platform: the editable roots of a module while support is added.
package com.intellij.openapi.roots;

public interface ModifiableRootModel {
}
