// Stand-in of the host platform: describes a library a framework can download or pick.
package com.intellij.openapi.roots.ui.configuration.libraries;

public abstract class CustomLibraryDescription {
}
