/*
 * Links the name attribute of a Facelets define tag, through soft references, to the name values
 * of insert tags in the template used by its enclosing composition tag. Resolving walks up to the
 * nearest Facelets composition ancestor and resolves its template attribute to XML files. It then
 * merges each file's insert names, which are kept in a cached map stored on that file and
 * recomputed when the file changes. Completion lists those names, and because the reference is
 * soft, a name with no matching insert is not flagged.
 */
package com.intellij.jsf.facelets.providers;

import com.intellij.jsf.references.JsfXmlAttributeReferencesProvider;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementResolveResult;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.XmlRecursiveElementVisitor;
import com.intellij.psi.filters.AndFilter;
import com.intellij.psi.filters.ElementFilter;
import com.intellij.psi.filters.TextFilter;
import com.intellij.psi.filters.XmlTagFilter;
import com.intellij.psi.filters.position.NamespaceFilter;
import com.intellij.psi.filters.position.ParentElementFilter;
import com.intellij.psi.impl.source.DummyHolderElement;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.ArrayUtil;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.ProcessingContext;
import com.intellij.util.containers.HashSet;
import com.intellij.util.containers.MultiMap;
import com.intellij.xml.util.XmlUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FaceletsUiDefineReferenceProvider extends JsfXmlAttributeReferencesProvider {

    private static String ATTRIBUTE_NAME = "name";

    public static String DEFINE_TAG_NAME = "define";
    public static String COMPOSITION_TAG_NAME = "composition";

    /**
     * Key for the per-template-file cache, which maps each insert name to the value element of
     * that insert's name attribute.
     */
    private static final Key<CachedValue<Map<String, PsiElement>>> TEMPLATE_INSERT_CACHE =
           Key.create("TEMPLATE_INSERT_CACHE");

    public static String INSERT_TAG_NAME = "insert";

    @Override
    public ElementFilter getElementFilter() {
        // The element two levels above the attribute value, that is, the tag owning the attribute,
        // must be a define tag in one of the Facelets namespaces.
        return new ParentElementFilter(new AndFilter(new AndFilter(XmlTagFilter.INSTANCE, new TextFilter(DEFINE_TAG_NAME)), new NamespaceFilter(XmlUtil.FACELETS_URIS)), 2);
    }

    @Override
    public String[] getAttributeNames() {
        return new String[]{ATTRIBUTE_NAME};
    }

    @Override
    protected PsiReference[] createReferences(@NotNull XmlAttributeValue xmlAttributeValue, ProcessingContext context) {
        // Each matching value gets exactly one reference.
        return new PsiReference[]{new UiDefinePsiReference(xmlAttributeValue)};
    }

    @NotNull
    private static MultiMap<String, PsiElement> getTemplateInserts(@NotNull final XmlAttributeValue xmlAttributeValue) {
        final MultiMap<String, PsiElement> result = new MultiMap<String, PsiElement>();
        final XmlTag uiCompositionTag = getUiCompositionTag(xmlAttributeValue);
        if (uiCompositionTag != null) {
            for (final XmlFile templateFile : getTemplateFiles(uiCompositionTag)) {
                CachedValue<Map<String, PsiElement>> value = templateFile.getUserData(TEMPLATE_INSERT_CACHE);
                // The cache is built on first use for each template file and kept as user data, so
                // later lookups reuse it.
                if ( value == null ) {
                    value = CachedValuesManager.getManager(templateFile.getProject()).createCachedValue(new CachedValueProvider<Map<String, PsiElement>>() {
                        @Override
                        public Result<Map<String, PsiElement>> compute() {
                            final Map<String, PsiElement> templateDefinesMap = new HashMap<String, PsiElement>();
                            // A full recursive walk, so insert tags at any depth are found.
                            templateFile.accept(new XmlRecursiveElementVisitor(){
                                @Override
                                public void visitXmlTag(XmlTag tag) {
                                    final PsiFile psiFile = tag.getContainingFile();
                                    // The return comes before super.visitXmlTag, so the children
                                    // of such tags are skipped as well.
                                    if ( psiFile instanceof DummyHolderElement ) return; // skip tags held by a dummy holder
                                    super.visitXmlTag(tag);
                                    // Children are visited before this check, so nested inserts
                                    // come first in visit order.
                                    if ( INSERT_TAG_NAME.equals(tag.getLocalName()) && Arrays.asList(XmlUtil.FACELETS_URIS).contains(tag.getNamespace())){
                                        final XmlAttribute attribute = tag.getAttribute(ATTRIBUTE_NAME);
                                        if ( attribute != null && attribute.getValueElement() != null ) {
                                            String name = tag.getAttributeValue(ATTRIBUTE_NAME);
                                            // Blank names are dropped. If one template has two
                                            // inserts named, for example, content, the
                                            // later-visited one replaces the earlier in the
                                            // HashMap.
                                            if (!StringUtil.isEmptyOrSpaces(name)) {
                                                templateDefinesMap.put(name, attribute.getValueElement());
                                            }
                                        }
                                    }
                                }
                            });
                            // Depending on templateFile drops the cached map whenever that file is
                            // modified.
                            return Result.create(templateDefinesMap, templateFile);
                        }
                    }, false);
                    templateFile.putUserData(TEMPLATE_INSERT_CACHE, value);
                }
                // Entries from each template are added under their name, so the merged map can
                // hold several elements per name.
                for ( Map.Entry<String,PsiElement> each : value.getValue().entrySet() ) {
                    result.putValue(each.getKey(), each.getValue());
                }
            }
        }
        return result;
    }

    @NotNull
    private static Set<XmlFile> getTemplateFiles(@NotNull XmlTag uiCompositionTag) {
        final Set<XmlFile> templateFiles = new HashSet<XmlFile>();
        final XmlAttribute templateAttribute = uiCompositionTag.getAttribute("template");
        if ( templateAttribute != null ) {
            final XmlAttributeValue templateAttributeValue = templateAttribute.getValueElement();
            if ( templateAttributeValue != null ) {
                final PsiReference[] references = templateAttributeValue.getReferences();
                // the last poly-variant reference points to the template file
                for ( int i = references.length - 1; i >= 0; i-- ) {
                    PsiReference ref = references[i];
                    if ( ref instanceof PsiPolyVariantReference ) {
                        for ( ResolveResult resolveResult : ((PsiPolyVariantReference) ref).multiResolve(false)) {
                            PsiElement resolvedElement = resolveResult.getElement();
                            if ( resolvedElement instanceof XmlFile ) {
                                templateFiles.add((XmlFile) resolvedElement);
                            }
                        }
                        // Stops at the first poly-variant reference found from the end, even if it
                        // resolved to no file.
                        break;
                    }
                }
            }
        }

        // Empty when there is no template attribute, no value, or no reference that resolves to a
        // file.
        return templateFiles;
    }

    @Nullable
    private static XmlTag getUiCompositionTag(@NotNull XmlAttributeValue xmlAttributeValue) {
        // Climbs tag by tag to the nearest composition ancestor. A composition tag in a
        // non-Facelets namespace is skipped, and the climb continues.
        XmlTag parentTag = PsiTreeUtil.getParentOfType(xmlAttributeValue, XmlTag.class);
        while ( parentTag != null ) {
            if ( COMPOSITION_TAG_NAME.equals(parentTag.getLocalName()) && Arrays.asList(XmlUtil.FACELETS_URIS).contains(parentTag.getNamespace()) ) {
                return parentTag;
            }
            parentTag = PsiTreeUtil.getParentOfType(parentTag, XmlTag.class);
        }
        return null;
    }

    /**
     * A reference from a define name to insert value elements, recomputed from the templates on
     * every call.
     */
    private static class UiDefinePsiReference extends PsiReferenceBase.Poly<PsiElement> implements PsiPolyVariantReference {

        private final XmlAttributeValue myXmlAttributeValue;

        public UiDefinePsiReference(XmlAttributeValue xmlAttributeValue) {
            super(xmlAttributeValue);
            myXmlAttributeValue = xmlAttributeValue;
        }

        @NotNull
        public Object[] getVariants() {
            // The keys of the merged map are distinct insert names from all templates.
            final Set<String> keys = getTemplateInserts((XmlAttributeValue) getElement()).keySet();

            return ArrayUtil.toStringArray(keys);
        }

        @Override
        public boolean isSoft() {
            // Soft, so an unmatched name is not reported as an error.
            return true;
        }

        @Override
        @NotNull
        public ResolveResult[] multiResolve(boolean incompleteCode) {
            final String refValue = getValue();
            // A blank value resolves to nothing, and the template lookup is skipped.
            if ( StringUtil.isEmptyOrSpaces(refValue) ) {
                return ResolveResult.EMPTY_ARRAY;
            }

            // The set removes duplicate results, and the order of the returned array is not fixed.
            final Set<ResolveResult> result = new HashSet<ResolveResult>();
            // An unknown name yields no elements, so the result is empty.
            for ( PsiElement each : getTemplateInserts(myXmlAttributeValue).get(refValue) ) {
                result.add(new PsiElementResolveResult(each));
            }
            return result.toArray(new ResolveResult[result.size()]);
        }

        @Override
        public PsiElement handleElementRename(String newElementName) throws IncorrectOperationException {
            // Delegates to the base implementation unchanged.
            return super.handleElementRename(newElementName);
        }
    }
}
