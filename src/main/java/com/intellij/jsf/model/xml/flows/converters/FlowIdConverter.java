/*
 * Turns a flow id into a reference that resolves to the flow's declaration in the current module
 * and offers the module's flow ids for completion. Resolution and completion both go through the
 * shared flow utilities, which report each flow as a pair of its declaring element and its name.
 * The kind of that element decides how the completion item is presented.
 */
package com.intellij.jsf.model.xml.flows.converters;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.jsf.flows.FlowsCommonUtils;
import com.intellij.jsf.flows.FlowsPresentationUtils;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.xml.XmlElement;
import com.intellij.util.ArrayUtil;
import com.intellij.util.Processor;
import com.intellij.util.containers.HashSet;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.CustomReferenceConverter;
import com.intellij.util.xml.GenericDomValue;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FlowIdConverter implements CustomReferenceConverter<Pair<PsiElement, String>> {

    @NotNull
    public PsiReference[] createReferences(final GenericDomValue<Pair<PsiElement, String>> value, PsiElement element, final ConvertContext context) {
        final PsiReference psiReference = new PsiReferenceBase<PsiElement>(element) {

            @Nullable
            public PsiElement resolve() {
                final String flowId = getValue();
                final Module module = context.getModule();
                // Without a module there is no scope to search, so the id stays unresolved.
                if (module == null) return null;
                final Pair<PsiElement, String> pair = FlowsCommonUtils.findFlowDefinitionByName(module, flowId);
                return pair == null ? null : pair.getFirst();
            }

            @NotNull
            public Object[] getVariants() {
                final Module module = context.getModule();
                if (module == null) return EMPTY_ARRAY;
                // A set is used so that lookup items comparing equal are kept only once.
                final Set<LookupElement> elements = new HashSet<LookupElement>();
                // Each flow is mapped to a lookup item by the type of its declaring element: an
                // XML element gives an explicit flow, a directory gives an implicit flow, and
                // anything else is treated as an annotated flow.
                FlowsCommonUtils.processAllFlows(new Processor<Pair<PsiElement, String>>() {
                    public boolean process(final Pair<PsiElement, String> pair) {
                        final PsiElement resolved = pair.getFirst();
                        if (resolved instanceof XmlElement) {
                            elements.add(FlowsPresentationUtils.createExplicitFlowLookupElement(pair.second));
                        } else if (resolved instanceof PsiDirectory) {
                            elements.add(FlowsPresentationUtils.createImplicitFlowLookupElement((PsiDirectory)resolved));
                        } else {
                            elements.add(FlowsPresentationUtils.createAnnotatedFlowLookupElement(pair.second));
                        }
                        // Returning true keeps the processor running so every flow is visited.
                        return true;
                    }
                }, module);
                return ArrayUtil.toObjectArray(elements);
            }
        };
        return new PsiReference[]{ psiReference };
    }
}
