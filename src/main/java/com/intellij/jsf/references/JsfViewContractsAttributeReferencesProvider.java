/*
 * Adds a contract reference to the contracts attribute of a view tag in a JSF core namespace.
 * createReferences returns no reference when the value is blank, when the element belongs to no
 * module, or when the module has no contracts directories. Otherwise a single
 * JsfContractPsiReference is built and given the directory set to resolve against.
 * getElementFilter limits the provider to the right tag.
 */
package com.intellij.jsf.references;

import com.intellij.jsf.references.contracts.JsfContractPsiReference;
import com.intellij.jsf.utils.JsfCommonUtils;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiReference;
import com.intellij.psi.filters.AndFilter;
import com.intellij.psi.filters.ElementFilter;
import com.intellij.psi.filters.TextFilter;
import com.intellij.psi.filters.XmlTagFilter;
import com.intellij.psi.filters.position.NamespaceFilter;
import com.intellij.psi.filters.position.ParentElementFilter;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.util.ProcessingContext;
import com.intellij.xml.util.XmlUtil;

import java.util.Set;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class JsfViewContractsAttributeReferencesProvider extends JsfXmlAttributeReferencesProvider {

    @NonNls
    private static final String JSF_CONTRACT_ATTR_NAME = "contracts";

    public String[] getAttributeNames() {
        return new String[]{JSF_CONTRACT_ATTR_NAME};
    }

    @Override
    protected PsiReference[] createReferences(@NotNull final XmlAttributeValue xmlAttributeValue,
                                              final ProcessingContext context) {
        final String attrValue = xmlAttributeValue.getValue();

        // Blank values such as "" or "   " get no reference, so nothing in them can be flagged as
        // unresolved.
        if (StringUtil.isEmptyOrSpaces(attrValue)) {
            return PsiReference.EMPTY_ARRAY;
        }

        // Contracts directories are looked up per module, so an element that belongs to no module
        // cannot be resolved and gets no reference.
        final Module module = ModuleUtilCore.findModuleForPsiElement(xmlAttributeValue);

        if (module == null) {
            return PsiReference.EMPTY_ARRAY;
        }
        final Set<PsiDirectory> contractsDirectories = JsfCommonUtils.getContractsDirectories(module);

        if (contractsDirectories.size() == 0) {
            return PsiReference.EMPTY_ARRAY;
        }

        // All contracts directories of the module go into one reference, which receives the whole
        // value.
        return new PsiReference[]{new JsfContractPsiReference(xmlAttributeValue, contractsDirectories)};

    }

    @Override
    public ElementFilter getElementFilter() {
        // The filter climbs two parents from the attribute value (value, then attribute, then tag)
        // and accepts only a tag named view whose namespace is one of XmlUtil.JSF_CORE_URIS.
        return new ParentElementFilter(new AndFilter(new AndFilter(XmlTagFilter.INSTANCE,
                new TextFilter("view")),
                new NamespaceFilter(XmlUtil.JSF_CORE_URIS)),
                2);
    }

}
