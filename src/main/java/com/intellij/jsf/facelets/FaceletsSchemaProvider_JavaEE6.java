/*
 * Maps the Java EE 6 Facelets, JSTL core, JSTL functions, JSF core and JSF HTML namespace URIs to
 * tag library descriptor file names, and loads each descriptor from the classpath schemas folder.
 * The static map is filled once, when the class loads.
 */
package com.intellij.jsf.facelets;

import com.intellij.xml.util.XmlUtil;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class FaceletsSchemaProvider_JavaEE6 extends FaceletsSchemaProvider {

    public static Map<String, String> LIBS = new HashMap<String, String>();
    static {
        LIBS.put("http://java.sun.com/jsf/facelets", "jsf-ui.tld");
        // Every URI variant of a JSTL library maps to the same descriptor, so old and new
        // spellings of the namespace resolve alike.
        for (String cur : XmlUtil.JSTL_FUNCTIONS_URIS) {
            LIBS.put(cur, "jstl.fn.facelets.tld");
        }
        for (String cur : XmlUtil.JSTL_CORE_URIS) {
            LIBS.put(cur, "jstl.core.facelets.tld");
        }
        LIBS.put("http://java.sun.com/jsf/core", "jsf_core.tld");
        LIBS.put("http://java.sun.com/jsf/html", "html_basic.tld");
    }

    @Override
    @NotNull
    public Map<String, String> getLibs() {
        return LIBS;
    }

    @Override
    @NotNull
    protected URL getSchemaResource(@NotNull String fileName) {
        // The leading slash makes the lookup start at the classpath root rather than at this
        // class's package; a missing file yields null.
        return FaceletsSchemaProvider_JavaEE6.class.getResource("/resources/schemas/" + fileName);
    }

}
