package com.intellij.jsf.model.xml;

import com.intellij.psi.xml.XmlFile;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * The faces-config model of one file, or merged over several files of a web facet.
 */
public interface FacesDomModel {
  @NotNull
  FacesConfig getFacesConfig();

  /**
   * The files the model is built from; a single-file model has one.
   */
  @NotNull
  Set<XmlFile> getConfigFiles();
}
