/*
 * Attaches one soft reference to the values of "converter" and "converterId" attributes, limited
 * by the element filter to attributes in a JSF namespace. The reference looks up the converters of
 * the element's module and resolves to the identifying element of the first one whose id equals
 * the value. Completion lists every converter of that module that has both a non-blank id and an
 * identifying element.
 */
package com.intellij.jsf.references;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.jsf.model.common.JsfCommonConverter;
import com.intellij.jsf.utils.JsfCommonUtils;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.filters.ElementFilter;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.BasicAttributeValueReference;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.util.ArrayUtil;
import com.intellij.util.Function;
import com.intellij.util.ProcessingContext;
import com.intellij.util.containers.ContainerUtil;

import icons.JsfIcons;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JsfConverterIdXmlAttributeReferencesProvider extends JsfXmlAttributeReferencesProvider
{
    @NonNls
    private static final String CONVERTER_ATTR_NAME = "converter";

    @NonNls
    private static final String CONVERTER_ID_ATTR_NAME = "converterId";

    @Override
    public String[] getAttributeNames() {
        return new String[]{
            CONVERTER_ATTR_NAME,
            CONVERTER_ID_ATTR_NAME
        };
    }

    @Override
    protected PsiReference[] createReferences(@NotNull final XmlAttributeValue element, final ProcessingContext context) {
        return new PsiReference[] {new BasicAttributeValueReference(element) {

            @Override
            @Nullable
            public PsiElement resolve() {
                // A blank value is never resolved. Otherwise the first converter with an exactly
                // equal id wins, so when ids are duplicated the later converters are never
                // returned.
                final String converterId = getCanonicalText();
                if (!StringUtil.isEmptyOrSpaces(converterId)) {
                    for (JsfCommonConverter converter : JsfCommonUtils.getJsfConverters(ModuleUtilCore.findModuleForPsiElement(myElement))) {
                        if (converterId.equals(converter.getConverterId())) {
                            return converter.getIdentifyingElement();
                        }
                    }
                }

                return null;
            }

            public @NotNull
            Object[] getVariants() {
                // Converters lacking an id or an identifying element map to null and mapNotNull
                // drops them, so each lookup item is tied to an existing element.
                final List <LookupElement> elements = ContainerUtil
                    .mapNotNull(JsfCommonUtils.getJsfConverters(ModuleUtilCore.findModuleForPsiElement(myElement)),
                                new Function <JsfCommonConverter, LookupElement>() {
                                    public LookupElement fun(JsfCommonConverter converter) {
                                        final PsiElement psiElement = converter.getIdentifyingElement();
                                        final String converterId = converter.getConverterId();
                                        if (!StringUtil.isEmptyOrSpaces(converterId) && psiElement != null) {
                                            return LookupElementBuilder.create(psiElement, converterId).withIcon(JsfIcons.Converter);
                                        }
                                        return null;
                                    }
                                });

                return ArrayUtil.toObjectArray(elements);
            }

            // Soft, so an id matching no converter is not flagged as an error.
            public boolean isSoft() {
                return true;
            }
        }};
    }

    @Override
    public ElementFilter getElementFilter() {
        // The namespace set is read once when the filter is built and is shared by every later
        // check.
        final Set <String> namespaces = JsfCommonUtils.getJsfNamespaces();
        return new ElementFilter()
        {
            public boolean isAcceptable(Object element, @Nullable PsiElement context) {
                if (context instanceof XmlAttributeValue) {
                    // Only attribute values whose attribute lies in a JSF namespace are accepted; an
                    // attribute without its own namespace counts in its tag's. Any other context is rejected.
                    XmlAttribute xmlAttribute = PsiTreeUtil.getParentOfType(context, XmlAttribute.class);
                    return xmlAttribute != null && namespaces.contains(StringUtil.isEmpty(xmlAttribute.getNamespace()) ? xmlAttribute.getParent().getNamespace() : xmlAttribute.getNamespace());
                }
                return false;
            }

            // Class hints are not used for filtering; the decision rests on isAcceptable alone.
            public boolean isClassAcceptable(Class hintClass) {
                return true;
            }
        };
    }
}
