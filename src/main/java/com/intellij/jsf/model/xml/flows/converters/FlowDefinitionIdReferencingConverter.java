/*
 * Supplies a single reference for a flow definition's id value that points back at the flow
 * definition enclosing that value, so the id navigates to its own declaring element.
 */
package com.intellij.jsf.model.xml.flows.converters;

import com.intellij.jsf.model.xml.flows.FlowDefinition;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.CustomReferenceConverter;
import com.intellij.util.xml.GenericDomValue;

import org.jetbrains.annotations.NotNull;

public class FlowDefinitionIdReferencingConverter implements CustomReferenceConverter<String> {

    @NotNull
    public PsiReference[] createReferences(final GenericDomValue<String> value, PsiElement element, ConvertContext context) {
        final PsiReference psiReference = new PsiReferenceBase<PsiElement>(element) {
            public PsiElement resolve() {
                // Passing false lets the search start at the value itself; if no enclosing flow
                // definition is found, the reference resolves to nothing.
                final FlowDefinition base = value.getParentOfType(FlowDefinition.class, false);
                return base == null ? null : base.getXmlElement();
            }

            public boolean isSoft() {
                // Soft, so an id that does not resolve is not reported as an error.
                return true;
            }

            @NotNull
            public Object[] getVariants() {
                return PsiReference.EMPTY_ARRAY;
            }
        };
        return new PsiReference[]{ psiReference };
    }
}
