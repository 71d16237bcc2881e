package com.intellij.jsf.references.libraries.beans;

import com.intellij.openapi.util.text.StringUtil;
import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.XmlPatterns;
import com.intellij.patterns.XmlTagPattern;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.ArrayUtil;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Abstract base bean info, used to store all needed information about reference providers for different xml attributes and tags ({@link com.intellij.jsf.references.libraries.beans.XmlTagValueReferenceProviderBeanInfo} and {@link com.intellij.jsf.references.libraries.beans.XmlAttrValueReferenceProviderBeanInfo}).
 *
 */
public abstract class ReferenceProviderBeanInfo {

    /**
     * The id of the reference provider in the provider registry
     */
    private final String myReferenceProviderId;

    /**
     * This property is optional. It can be set to provide additional, custom data for the reference provider.
     */
    @Nullable
    private final String myUserData;

    /**
     * Matches tags whose local name is any of the comma-separated tag names and whose namespace is
     * any of the comma-separated namespaces.
     */
    public final ElementPattern<XmlTag> tagPattern;

    protected ReferenceProviderBeanInfo(final String namespace, final String tagName, final String referenceProviderId, @Nullable final String userData) {
        this.myReferenceProviderId = referenceProviderId;
        this.myUserData = userData;

        // For example, the tag name "button, link" matches local names "button" and "link".
        final XmlTagPattern.Capture xmlTagPattern = XmlPatterns.xmlTag().withLocalName(splitDelimitedStrings(tagName));
        this.tagPattern = xmlTagPattern.withNamespace(splitDelimitedStrings(namespace));
    }

    @NotNull
    public String getReferenceProviderId() {
        return this.myReferenceProviderId;
    }

    @Nullable
    public String getUserData() {
        return this.myUserData;
    }

    /**
     * Splits on commas, trims each piece and drops empty ones. For example, " a, ,b " becomes
     * ["a", "b"], and "," becomes an empty array.
     */
    protected static String[] splitDelimitedStrings(@NotNull final String text) {
        final List<String> list = ContainerUtil.mapNotNull(StringUtil.split(text, ","), piece -> {
            final String trimmed = piece.trim();
            return StringUtil.isEmpty(trimmed) ? null : trimmed;
        });
        return ArrayUtil.toStringArray(list);
    }
}
