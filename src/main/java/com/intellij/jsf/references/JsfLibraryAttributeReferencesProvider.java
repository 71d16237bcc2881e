/*
 * Gives the value of each "library" attribute a single JsfLibraryDirectoryReference covering the
 * value.
 */
package com.intellij.jsf.references;

import com.intellij.psi.PsiReference;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class JsfLibraryAttributeReferencesProvider extends JsfXmlAttributeReferencesProvider
{

    @NonNls
    private static final String JSF_LIBRARY_ATTR_NAME = "library";

    @Override
    public String[] getAttributeNames() {
        return new String[]{
            JSF_LIBRARY_ATTR_NAME
        };
    }

    @Override
    protected PsiReference[] createReferences(@NotNull final XmlAttributeValue xmlAttributeValue, final ProcessingContext context) {
        // No check of the value comes first, so unlike the action provider even a blank value gets
        // this reference.
        return new PsiReference[] {new JsfLibraryDirectoryReference(xmlAttributeValue)};
    }
}
