/*
 * DOM view of the faces-config application element, exposing its resource-library-contracts child.
 */
package com.intellij.jsf.model.xml.application;

import com.intellij.jsf.model.xml.application.contracts.ResourceLibraryContracts;
import com.intellij.util.xml.DomElement;

/**
 * The application element of faces-config.
 */
public interface Application extends DomElement {
  ResourceLibraryContracts getResourceLibraryContracts();
}
