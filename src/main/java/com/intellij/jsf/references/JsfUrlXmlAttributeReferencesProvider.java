/*
 * Gives the url attribute value its references by handing the work entirely to the shared dynamic
 * path provider from WebReferenceContributor, so URL values get the same path resolution and
 * completion as other web paths.
 */
package com.intellij.jsf.references;

import com.intellij.j2ee.web.WebReferenceContributor;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class JsfUrlXmlAttributeReferencesProvider extends JsfXmlAttributeReferencesProvider {

    @NonNls
    private static final String URL_ATTR_NAME = "url";
    /**
     * Fetched once, when each provider instance is created.
     */
    final PsiReferenceProvider myReferenceProvider = WebReferenceContributor.DYNAMIC_PATH_REFERENCES_PROVIDER.getProvider();

    public String[] getAttributeNames() {
        return new String[]{URL_ATTR_NAME};
    }

    @Override
    protected PsiReference[] createReferences(@NotNull final XmlAttributeValue element, final ProcessingContext context) {
        return myReferenceProvider.getReferencesByElement(element, context);
    }
}
