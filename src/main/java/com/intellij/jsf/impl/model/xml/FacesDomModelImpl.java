/*
 * Holds one faces-config DOM root together with the set of XML files behind it. getConfigFiles
 * returns the set it was given, and getFacesConfig unwraps the root element on each call.
 */
package com.intellij.jsf.impl.model.xml;

import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.jsf.model.xml.FacesConfig;
import com.intellij.jsf.model.xml.FacesDomModel;
import com.intellij.psi.xml.XmlFile;
import com.intellij.util.xml.DomFileElement;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class FacesDomModelImpl implements FacesDomModel {
  private final DomFileElement<FacesConfig> myRoot;
  private final Set<XmlFile> myConfigFiles;

  public FacesDomModelImpl(final WebFacet webFacet, @NotNull final DomFileElement<FacesConfig> root, @NotNull final Set<XmlFile> configFiles) {
    myRoot = root;
    myConfigFiles = configFiles;
  }

  @NotNull
  public FacesConfig getFacesConfig() {
    // The root element is read from the file element each time rather than cached.
    return myRoot.getRootElement();
  }

  @NotNull
  public Set<XmlFile> getConfigFiles() {
    return myConfigFiles;
  }
}
