/*
 * Gives the jsfc attribute value a soft reference that names a tag written as prefix:localName.
 * resolve maps the prefix to a namespace through the enclosing tag, takes that namespace's
 * descriptor, and returns the declaration of the named element. Completion offers the tag names
 * available at the enclosing tag. The element filter limits the provider to attributes on
 * unprefixed tags that can obtain a descriptor for the JSF HTML namespace.
 */
package com.intellij.jsf.references;

import com.intellij.codeInsight.completion.TagNameReferenceCompletionProvider;
import com.intellij.jsp.impl.TldDescriptor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.filters.ElementFilter;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.BasicAttributeValueReference;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ProcessingContext;
import com.intellij.xml.XmlElementDescriptor;
import com.intellij.xml.XmlNSDescriptor;
import com.intellij.xml.XmlNSDescriptorEx;
import com.intellij.xml.util.XmlUtil;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JsfcIdXmlAttributeReferencesProvider extends JsfXmlAttributeReferencesProvider {

    @NonNls
    private static final String JSFC_ATTR_NAME = "jsfc";

    public String[] getAttributeNames() {
        return new String[]{JSFC_ATTR_NAME};
    }

    @Override
    protected PsiReference[] createReferences(@NotNull final XmlAttributeValue element, final ProcessingContext context) {
        return new PsiReference[]{new BasicAttributeValueReference(element) {
            @Nullable
            public PsiElement resolve() {
                final XmlTag targetTag = PsiTreeUtil.getParentOfType(myElement, XmlTag.class);

                if (targetTag == null) return null;

                final String value = this.getCanonicalText();
                // "h:inputText", for example, splits into prefix h and local name inputText, and
                // the prefix is mapped to a namespace URI by the enclosing tag.
                final String prefix = XmlUtil.findPrefixByQualifiedName(value);
                final String namespace = targetTag.getNamespaceByPrefix(prefix);
                final String localName = XmlUtil.findLocalNameByQualifiedName(value);
                final XmlElementDescriptor descriptor = getDescriptorByLocalNameAndNS(targetTag, namespace, localName);

                if (descriptor != null) {
                    // The descriptor's declaration becomes the target; with no descriptor the
                    // result is null.
                    return descriptor.getDeclaration();
                }

                return null;
            }

            @NotNull
            public Object[] getVariants() {
                final XmlTag targetTag = PsiTreeUtil.getParentOfType(myElement, XmlTag.class);

                if (targetTag == null) {
                    return ArrayUtil.EMPTY_OBJECT_ARRAY;
                }

                // Variants are computed for the enclosing tag's own namespace prefix.
                return TagNameReferenceCompletionProvider.getTagNameVariants(targetTag, targetTag.getNamespacePrefix());
            }

            // Soft, so a name that does not resolve is not reported as an error.
            public boolean isSoft() {
                return true;
            }
        }};
    }

    /**
     * Handles two descriptor kinds: XmlNSDescriptorEx is searched by local name and namespace,
     * TldDescriptor by local name alone, and any other kind, or none, gives null.
     */
    private static XmlElementDescriptor getDescriptorByLocalNameAndNS(final XmlTag targetTag,
                                                                      final String namespace,
                                                                      final String localName) {
        final XmlNSDescriptor nsDescriptor = targetTag.getNSDescriptor(namespace, true);
        XmlElementDescriptor descriptor = null;

        if (nsDescriptor instanceof XmlNSDescriptorEx) {
            descriptor = ((XmlNSDescriptorEx)nsDescriptor).getElementDescriptor(localName, namespace);
        }
        else if (nsDescriptor instanceof TldDescriptor) {
            descriptor = ((TldDescriptor)nsDescriptor).getElementDescriptor(localName);
        }

        return descriptor;
    }

    @Override
    public ElementFilter getElementFilter() {
        return new ElementFilter() {
            public boolean isAcceptable(Object element, PsiElement context) {

                final PsiElement attribute = ((PsiElement)element).getParent();
                final PsiElement parentTag = attribute.getParent();

                if (parentTag instanceof XmlTag) {
                    // Accepts only a tag with an empty namespace prefix on which a descriptor for
                    // the JSF HTML namespace can be obtained, such as a plain input tag carrying
                    // jsfc.
                    return ((XmlTag)parentTag).getNamespacePrefix().length() == 0 && ((XmlTag)parentTag).getNSDescriptor("http://java.sun.com/jsf/html", true)
                            !=
                            null;
                }

                return false;
            }

            public boolean isClassAcceptable(Class hintClass) {
                // Class hints do not narrow the filter; every check happens in isAcceptable.
                return true;
            }
        };
    }
}
