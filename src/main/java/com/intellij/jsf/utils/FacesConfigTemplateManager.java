/*
 * Provides the JSF file templates this plugin offers: one faces-config.xml template per supported
 * JSF version, plus Facelets, JSP and JSF XHTML page templates. The IDE asks
 * getFileTemplatesDescriptor for the template group. getFacesConfigTemplateText maps a free-form
 * version string to a FacesConfigVersion through a lookup of version prefixes. It then renders
 * that version's template with the default template properties.
 */
package com.intellij.jsf.utils;

import com.intellij.icons.AllIcons;
import com.intellij.ide.fileTemplates.FileTemplate;
import com.intellij.ide.fileTemplates.FileTemplateDescriptor;
import com.intellij.ide.fileTemplates.FileTemplateGroupDescriptor;
import com.intellij.ide.fileTemplates.FileTemplateGroupDescriptorFactory;
import com.intellij.ide.fileTemplates.FileTemplateManager;
import com.intellij.jsf.resources.FacesBundle;
import com.intellij.openapi.fileTypes.StdFileTypes;
import com.intellij.util.containers.hash.HashMap;

import icons.JsfIcons;

import java.io.IOException;
import java.util.Map;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The template names listed in getFileTemplatesDescriptor are the same names that
 * getFacesConfigTemplateText loads, so the two must stay in step.
 */
public class FacesConfigTemplateManager implements FileTemplateGroupDescriptorFactory {

  /**
   * Each constant pairs a faces-config template file name with the dotted version label it stands
   * for.
   */
  public enum FacesConfigVersion {
    VERSION_1_0("faces-config.1_0.xml", "1.0"),
    VERSION_1_1("faces-config.1_1.xml", "1.1"),
    VERSION_1_2("faces-config.1_2.xml", "1.2"),
    VERSION_2_0("faces-config.2_0.xml", "2.0"),
    VERSION_2_2("faces-config.2_2.xml", "2.2");

    private final String myTemplateName;
    private final String myVersionName;

    FacesConfigVersion(final String templateName, final String versionName) {
      myTemplateName = templateName;
      myVersionName = versionName;
    }

    public String getTemplateName() {
      return myTemplateName;
    }

    public String getVersionName() {
      return myVersionName;
    }
  }

  @NonNls public static final String FACELETS_TEMPLATE_NAME = "facelets.xhtml";
  @NonNls public static final String FACES_JSP_TEMPLATE_NAME = "faces.jsp";
  @NonNls public static final String JSF_XHTML_TEMPLATE_NAME = "jsf.xhtml";

  @NonNls public static final FacesConfigVersion DEFAULT_FACES_VERSION = FacesConfigVersion.VERSION_2_2;

  /**
   * Each version is keyed in both dotted and underscored form, so "2.0" and "2_0" both resolve.
   * Each key is three characters long and no key is a prefix of another, so at most one key can
   * match a given string.
   */
  private static Map<String, FacesConfigVersion> myVersions = new HashMap<String, FacesConfigVersion>();

  static  {
    myVersions.put("2.2", FacesConfigVersion.VERSION_2_2);
    myVersions.put("2_2", FacesConfigVersion.VERSION_2_2);
    myVersions.put("2.0", FacesConfigVersion.VERSION_2_0);
    myVersions.put("2_0", FacesConfigVersion.VERSION_2_0);
    myVersions.put("1.2", FacesConfigVersion.VERSION_1_2);
    myVersions.put("1_2", FacesConfigVersion.VERSION_1_2);
    myVersions.put("1.1", FacesConfigVersion.VERSION_1_1);
    myVersions.put("1_1", FacesConfigVersion.VERSION_1_1);
    myVersions.put("1.0", FacesConfigVersion.VERSION_1_0);
    myVersions.put("1_0", FacesConfigVersion.VERSION_1_0);
  }

  public FileTemplateGroupDescriptor getFileTemplatesDescriptor() {
    final FileTemplateGroupDescriptor descriptor =
      new FileTemplateGroupDescriptor(FacesBundle.message("template.group.jsf.config.files.title"), AllIcons.FileTypes.FacesConfig);
    // Adds one faces-config template per enum constant, so adding a constant also registers its
    // template here.
    for (FacesConfigVersion version : FacesConfigVersion.values()) {
      descriptor.addTemplate(new FileTemplateDescriptor(version.myTemplateName, JsfIcons.FacesFile));
    }

    descriptor.addTemplate(new FileTemplateDescriptor(FACELETS_TEMPLATE_NAME, StdFileTypes.XHTML.getIcon()));
    descriptor.addTemplate(new FileTemplateDescriptor(FACES_JSP_TEMPLATE_NAME, StdFileTypes.JSP.getIcon()));
    descriptor.addTemplate(new FileTemplateDescriptor(JSF_XHTML_TEMPLATE_NAME, StdFileTypes.XHTML.getIcon()));
    return descriptor;
  }

  @NotNull
  public static String getFacesConfigTemplateText(@Nullable String facesVersion) throws IOException {
    final FacesConfigVersion version = getVersion(facesVersion);
    // Loads the chosen version's template from the J2EE template set and fills it with the IDE's
    // default properties.
    final FileTemplate template = FileTemplateManager.getDefaultInstance().getJ2eeTemplate(version.myTemplateName);
    return template.getText(FileTemplateManager.getDefaultInstance().getDefaultProperties());
  }

  @NotNull
  private static FacesConfigVersion getVersion(@Nullable String facesVersion) {
    // Prefix matching lets fuller version strings resolve: "2.0.3" starts with "2.0" and gives
    // VERSION_2_0. Because at most one key can match, the unordered key iteration does not change
    // the result.
    if (facesVersion != null) {
      for (String version: myVersions.keySet()) {
        if (facesVersion.startsWith(version)) {
          return myVersions.get(version);
        }
      }
    }
    // A null string, or one like "3.0" that matches no key, falls back to 2.2.
    return DEFAULT_FACES_VERSION;
  }

}
