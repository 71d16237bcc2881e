// Stand-in of the host platform: XML namespaces and helpers to register XML reference providers.
package com.intellij.xml.util;

import com.intellij.patterns.*;
import com.intellij.psi.*;
import com.intellij.psi.filters.ElementFilter;
import com.intellij.psi.filters.position.FilterPattern;
import com.intellij.psi.xml.*;

public class XmlUtil {
  public static final String[] JSF_HTML_URIS = {"http://java.sun.com/jsf/html", "http://xmlns.jcp.org/jsf/html"};
  public static final String[] JSF_CORE_URIS = {"http://java.sun.com/jsf/core", "http://xmlns.jcp.org/jsf/core"};
  public static final String[] FACELETS_URIS = {"http://java.sun.com/jsf/facelets", "http://xmlns.jcp.org/jsf/facelets"};
  public static final String[] JSTL_CORE_URIS =
    {"http://java.sun.com/jsp/jstl/core", "http://java.sun.com/jstl/core", "http://xmlns.jcp.org/jsp/jstl/core"};
  public static final String[] JSTL_FUNCTIONS_URIS = {"http://java.sun.com/jsp/jstl/functions", "http://xmlns.jcp.org/jsp/jstl/functions"};
  public static final String[] WEB_XML_URIS = {"http://java.sun.com/xml/ns/j2ee", "http://java.sun.com/xml/ns/javaee",
    "http://xmlns.jcp.org/xml/ns/javaee", "http://java.sun.com/dtd/web-app_2_3.dtd", "http://java.sun.com/j2ee/dtds/web-app_2_2.dtd"};

  public static String findPrefixByQualifiedName(String name) {
    int colon = name.indexOf(':');
    return colon < 0 ? "" : name.substring(0, colon);
  }

  public static String findLocalNameByQualifiedName(String name) {
    return name.substring(name.indexOf(':') + 1);
  }

  private static boolean nameIn(String name, String[] names, boolean caseSensitive) {
    if (names == null) return true;
    for (String each : names) {
      if (caseSensitive ? each.equals(name) : each.equalsIgnoreCase(name)) return true;
    }
    return false;
  }

  public static void registerXmlTagReferenceProvider(PsiReferenceRegistrar registrar, String[] names, ElementFilter elementFilter,
                                                     boolean caseSensitive, PsiReferenceProvider provider) {
    XmlTagPattern.Capture pattern = XmlPatterns.xmlTag().with((o, c) -> nameIn(((XmlTag)o).getLocalName(), names, caseSensitive));
    registrar.registerReferenceProvider(elementFilter == null ? pattern : pattern.and(new FilterPattern(elementFilter)), provider);
  }

  public static void registerXmlAttributeValueReferenceProvider(PsiReferenceRegistrar registrar, String[] attributeNames,
                                                                ElementFilter elementFilter, boolean caseSensitive,
                                                                PsiReferenceProvider provider, double priority) {
    XmlAttributeValuePattern pattern = XmlPatterns.xmlAttributeValue().with((o, c) -> {
      PsiElement parent = ((XmlAttributeValue)o).getParent();
      return parent instanceof XmlAttribute && nameIn(((XmlAttribute)parent).getLocalName(), attributeNames, caseSensitive);
    });
    registrar.registerReferenceProvider(elementFilter == null ? pattern : pattern.and(new FilterPattern(elementFilter)), provider, priority);
  }

  public static void registerXmlAttributeValueReferenceProvider(PsiReferenceRegistrar registrar, String[] attributeNames,
                                                                ElementFilter elementFilter, boolean caseSensitive,
                                                                PsiReferenceProvider provider) {
    registerXmlAttributeValueReferenceProvider(registrar, attributeNames, elementFilter, caseSensitive, provider, 0);
  }

  public static void registerXmlAttributeValueReferenceProvider(PsiReferenceRegistrar registrar, String[] attributeNames,
                                                                ElementFilter elementFilter, PsiReferenceProvider provider) {
    registerXmlAttributeValueReferenceProvider(registrar, attributeNames, elementFilter, true, provider, 0);
  }
}
