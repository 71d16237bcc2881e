// Stand-in of the host platform: builds the structure view of an editor.
package com.intellij.ide.structureView;

public interface StructureViewBuilder {
}
