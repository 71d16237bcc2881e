/*
 * Resource-name reference on an XML attribute value whose library is named by the library
 * attribute of the same enclosing tag; it supplies that attribute value and its text to
 * JsfResourceNameReferenceWithLibraryAttribute.
 */
package com.intellij.jsf.references;

import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.psi.xml.XmlElement;
import com.intellij.psi.xml.XmlTag;

import org.jetbrains.annotations.NotNull;

public class JsfXmlAttributeSimpleResourceReference extends JsfResourceNameReferenceWithLibraryAttribute<XmlAttributeValue> {
    public JsfXmlAttributeSimpleResourceReference(XmlAttributeValue psiElement) {
        super(psiElement);
    }

    @Override
    protected XmlAttributeValue getLibraryAttribute() {
        return getLibraryAttributeValue((XmlAttributeValue)getElement());
    }

    /**
     * Walks up from the given element to the nearest enclosing XmlTag and returns the value
     * element of that tag's library attribute; it returns null when there is no enclosing tag or
     * the tag has no library attribute.
     */
    public static XmlAttributeValue getLibraryAttributeValue(final @NotNull XmlElement xmlAttributeValue) {
        final XmlTag xmlTag = PsiTreeUtil.getParentOfType(xmlAttributeValue, XmlTag.class);

        if (null != xmlTag) {
            final XmlAttribute attribute = xmlTag.getAttribute("library");
            if (null != attribute) {
                return attribute.getValueElement();
            }
        }
        return null;
    }

    @Override
    protected String getLibraryAttributeName(final XmlAttributeValue libraryAttribute) {
        // A missing library attribute gives a null name, as for a tag with name="a.css" and no
        // library attribute.
        return libraryAttribute == null ? null : libraryAttribute.getValue();
    }
}
