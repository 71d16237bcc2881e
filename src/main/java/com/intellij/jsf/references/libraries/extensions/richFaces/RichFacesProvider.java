/*
 * Supplies the attribute-value reference bindings for the RichFaces and Ajax4jsf tag libraries,
 * read through a load helper from two XML resources bundled beside this class; it declares no
 * tag-value bindings.
 */
package com.intellij.jsf.references.libraries.extensions.richFaces;

import com.intellij.jsf.references.libraries.JsfComponentLibraryReferenceProvider;
import com.intellij.jsf.references.libraries.beans.JsfLoadHelper;
import com.intellij.jsf.references.libraries.beans.XmlAttrValueReferenceProviderBeanInfo;
import com.intellij.jsf.references.libraries.beans.XmlTagValueReferenceProviderBeanInfo;

import java.net.URL;
import java.util.Collections;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * RichFaces implementation of the component libraries extension.
 *
 */
public class RichFacesProvider implements JsfComponentLibraryReferenceProvider {

    public static String[] NAMESPACES = {"", "http://richfaces.ajax4jsf.org/rich", "http://richfaces.org/a4j", "https://ajax4jsf.dev.java.net/ajax"};

    @Override
    @NotNull
    public Set<XmlTagValueReferenceProviderBeanInfo> getXmlTagValueProviders() {
        // With an empty set the contributor registers no tag-value providers for this extension.
        return Collections.emptySet();
    }

    @Override
    @NotNull
    public Set<XmlAttrValueReferenceProviderBeanInfo> getXmlAttrValueProviders() {
        // Both descriptors are loaded again on every call; nothing is cached here.
        final URL richFacesUrl = getUrl("rich_4_4_2.xml");
        final URL ajax4jsfUrl = getUrl("a4j_4_4_2.xml");
        return JsfLoadHelper.getAttributes(richFacesUrl, ajax4jsfUrl);
    }


    private static URL getUrl(String fileName) {
        // Class.getResource resolves the name relative to this class's package and returns null
        // when no such resource exists.
        return RichFacesProvider.class.getResource(fileName);
    }

}
