/*
 * Maps the xmlns.jcp.org Facelets UI, JSTL core and JSTL functions namespaces to taglib descriptor
 * files, and reads them from an ee7 taglib subfolder of the classpath schemas.
 */
package com.intellij.jsf.facelets;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class FaceletsSchemaProvider_JavaEE7 extends FaceletsSchemaProvider {

    public static Map<String, String> LIBS = new HashMap<String, String>();
    static {
        LIBS.put("http://xmlns.jcp.org/jsf/facelets", "ui.taglib.xml");
        LIBS.put("http://xmlns.jcp.org/jsp/jstl/core", "jstl-core.taglib.xml");
        LIBS.put("http://xmlns.jcp.org/jsp/jstl/functions", "jstl-fn.taglib.xml");
    }

    @Override
    @NotNull
    public Map<String, String> getLibs() {
        return LIBS;
    }

    @Override
    @NotNull
    protected URL getSchemaResource(@NotNull String fileName) {
        // The absolute path starts at the classpath root, and only the ee7 taglib folder is
        // searched.
        return FaceletsSchemaProvider_JavaEE7.class.getResource("/resources/schemas/ee7/taglib/" + fileName);
    }

}
