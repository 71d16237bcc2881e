/*
 * Builds references for the name attribute of outputScript, outputStylesheet and graphicImage tags
 * in JSF HTML namespaces. A blank value gets nothing, and a value without '/' gets one simple
 * resource reference. A value with '/' becomes path references. Those are resolved under the
 * versioned directories of the library named on the same tag, or at top level when no library
 * value is found.
 */
package com.intellij.jsf.references;

import com.intellij.jsf.utils.JsfCommonUtils;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiReference;
import com.intellij.psi.filters.AndFilter;
import com.intellij.psi.filters.ElementFilter;
import com.intellij.psi.filters.TextFilter;
import com.intellij.psi.filters.XmlTagFilter;
import com.intellij.psi.filters.position.NamespaceFilter;
import com.intellij.psi.filters.position.ParentElementFilter;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.util.ProcessingContext;
import com.intellij.xml.util.XmlUtil;

import java.util.Set;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class JsfResourceIdentifierAttributeReferencesProvider extends JsfXmlAttributeReferencesProvider {
  /**
   * This attribute name is the only one returned by getAttributeNames.
   */
  @NonNls private static final String JSF_LIBRARY_NAME_ATTR_NAME = "name";

  public String[] getAttributeNames() {
    return new String[]{
      JSF_LIBRARY_NAME_ATTR_NAME
    };
  }

  protected PsiReference[] createReferences(@NotNull final XmlAttributeValue xmlAttributeValue, final ProcessingContext context) {
    if (xmlAttributeValue == null) {
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "xmlAttributeValue", "com/intellij/jsf/references/JsfResourceIdentifierAttributeReferencesProvider", "createReferences"));
    }
    final String value = xmlAttributeValue.getValue();
    // Empty or whitespace-only values yield no references.
    if (StringUtil.isEmptyOrSpaces(value)) {
      return PsiReference.EMPTY_ARRAY;
    }

    // For example, "js/app.js" takes the path branch, while "app.js" gets a single simple
    // reference.
    if (value.contains("/")){
      final XmlAttributeValue libraryAttributeValue = JsfXmlAttributeSimpleResourceReference.getLibraryAttributeValue(xmlAttributeValue);
      if (libraryAttributeValue != null) {
        final String libraryName = libraryAttributeValue.getValue();
        // A library attribute with a null value falls through to top-level resolution, the same as
        // having no library attribute.
        if (libraryName != null) {
          // The module is looked up from the attribute value, and library directories include
          // versioned variants.
          final Set<PsiDirectory> resourceLibraryDirectories = JsfCommonUtils.getResourceLibraryDirectoriesWithVersions(
            ModuleUtilCore.findModuleForPsiElement(xmlAttributeValue), libraryName);
          return JsfCommonUtils.createResourceIdentifierReferences(value, xmlAttributeValue, resourceLibraryDirectories);
        }
      }
      return JsfCommonUtils.createTopLevelResourceIdentifierReferences(value, xmlAttributeValue);
    }
    return new PsiReference[]{
      new JsfXmlAttributeSimpleResourceReference(xmlAttributeValue)
    };
  }

  public ElementFilter getElementFilter() {
    // Depth 2 climbs from the attribute value through the attribute to the tag, whose name and
    // namespace are then checked.
    return new ParentElementFilter(new AndFilter(
      new AndFilter(XmlTagFilter.INSTANCE, new TextFilter("outputScript", "outputStylesheet", "graphicImage")),
      new NamespaceFilter(XmlUtil.JSF_HTML_URIS)
    ), 2);
  }

}
