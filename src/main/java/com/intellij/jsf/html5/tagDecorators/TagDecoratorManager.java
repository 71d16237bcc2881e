/*
 * Maps an HTML5 tag to the name of a JSF HTML component, then returns that component's descriptor
 * from whichever JSF HTML namespace the tag can see. getDecoratedName picks the name from the tag
 * alone, using the two static tables and a few special cases. decorate then searches the JSF HTML
 * namespace URIs in order and returns the first descriptor with that name. The tables are filled
 * once in the static initializer and only read afterwards.
 */
package com.intellij.jsf.html5.tagDecorators;

import com.intellij.psi.xml.XmlTag;
import com.intellij.xml.XmlElementDescriptor;
import com.intellij.xml.XmlNSDescriptor;
import com.intellij.xml.XmlNSDescriptorEx;
import com.intellij.xml.util.XmlUtil;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.Nullable;

/**
 * Finds the JSF HTML component an HTML5 tag with pass-through attributes stands for, as the JSF
 * tag decorator does: "input" by its type, "a" and "button" by their outcome attribute, the others
 * by name.
 */
public class TagDecoratorManager {
  /**
   * The namespace of the jsf:outcome attribute that turns "a" and "button" into link and button.
   */
  @NonNls private static final String JSF_NAMESPACE = "http://xmlns.jcp.org/jsf";
  /**
   * Keyed by lower-case local name; a tag missing here and not handled as a special case gets no
   * decoration.
   */
  private static final Map<String, String> TAGS = new HashMap<>();
  /**
   * Keyed by the trimmed, lower-cased type attribute; any type missing here falls back to
   * inputText.
   */
  private static final Map<String, String> INPUT_TYPES = new HashMap<>();

  static {
    TAGS.put("a", "commandLink");
    TAGS.put("body", "body");
    TAGS.put("button", "commandButton");
    TAGS.put("form", "form");
    TAGS.put("head", "head");
    TAGS.put("img", "graphicImage");
    TAGS.put("label", "outputLabel");
    TAGS.put("link", "outputStylesheet");
    TAGS.put("script", "outputScript");
    TAGS.put("select", "selectOneListbox");
    TAGS.put("textarea", "inputTextarea");
    INPUT_TYPES.put("button", "commandButton");
    INPUT_TYPES.put("submit", "commandButton");
    INPUT_TYPES.put("reset", "commandButton");
    INPUT_TYPES.put("checkbox", "selectBooleanCheckbox");
    INPUT_TYPES.put("file", "inputFile");
    INPUT_TYPES.put("hidden", "inputHidden");
    INPUT_TYPES.put("password", "inputSecret");
  }

  /**
   * Only static methods are used, so no instance is ever made.
   */
  private TagDecoratorManager() {
  }

  /**
   * The descriptor of the JSF HTML tag the given tag is decorated into, or null when there is none.
   */
  @Nullable
  public static XmlElementDescriptor decorate(final XmlTag tag) {
    // A null name means the tag is not decorated, and no namespace is searched.
    final String name = getDecoratedName(tag);
    if (name == null) return null;
    // The order of the URIs decides which descriptor wins when several namespaces define the same
    // name.
    for (String namespace : XmlUtil.JSF_HTML_URIS) {
      final XmlNSDescriptor nsDescriptor = tag.getNSDescriptor(namespace, false);
      // Extended descriptors can look an element up by name directly; others are scanned below.
      if (nsDescriptor instanceof XmlNSDescriptorEx) {
        final XmlElementDescriptor descriptor = ((XmlNSDescriptorEx)nsDescriptor).getElementDescriptor(name, namespace);
        if (descriptor != null) return descriptor;
      }
      else if (nsDescriptor != null) {
        // Fallback: compares the name against each root element descriptor and takes the first
        // match.
        for (XmlElementDescriptor descriptor : nsDescriptor.getRootElementsDescriptors(null)) {
          if (name.equals(descriptor.getName())) return descriptor;
        }
      }
    }
    return null;
  }

  @Nullable
  private static String getDecoratedName(final XmlTag tag) {
    // Lower-casing lets "INPUT" or "Select" match the lower-case keys and literals below.
    final String localName = tag.getLocalName().toLowerCase();
    final boolean outcome = tag.getAttribute("outcome", JSF_NAMESPACE) != null;
    // Every input decorates to something. For example, type=" Password " becomes inputSecret,
    // while type="email" or no type at all gives inputText.
    if (localName.equals("input")) {
      final String type = tag.getAttributeValue("type");
      final String name = type == null ? null : INPUT_TYPES.get(type.trim().toLowerCase());
      return name == null ? "inputText" : name;
    }
    // Checked before the table, so an "a" with jsf:outcome becomes link instead of commandLink.
    if (localName.equals("a") && outcome) return "link";
    if (localName.equals("button") && outcome) return "button";
    // The mere presence of multiple, whatever its value, selects selectManyListbox over the
    // table's selectOneListbox.
    if (localName.equals("select") && tag.getAttribute("multiple") != null) return "selectManyListbox";
    return TAGS.get(localName);
  }
}
