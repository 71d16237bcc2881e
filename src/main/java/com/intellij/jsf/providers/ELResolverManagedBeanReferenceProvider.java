/*
 * Attaches a managed bean name reference to string literals in Java code and resolves the
 * literal's text against the bean names known in its module. Names are gathered afresh on each
 * resolve and completion request into one name-to-element map. They come from the faces
 * configuration models of every web facet and from annotated beans. Completion turns that map into
 * lookup items that show the declaring file.
 */
package com.intellij.jsf.providers;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.jsf.model.jam.JsfJamManagedBean;
import com.intellij.jsf.model.jam.JsfJamModel;
import com.intellij.jsf.model.xml.FacesDomModel;
import com.intellij.jsf.model.xml.FacesDomModelManager;
import com.intellij.jsf.model.xml.managedBeans.ManagedBean;
import com.intellij.jsf.model.xml.referencedBeans.ReferencedBean;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.pom.references.PomService;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLiteralExpression;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ProcessingContext;
import com.intellij.util.containers.HashSet;
import com.intellij.util.containers.hash.HashMap;
import com.intellij.util.xml.DomTarget;

import icons.J2EEIcons;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class ELResolverManagedBeanReferenceProvider extends PsiReferenceProvider {

    public static final String[] METHODS = new String[]{"getValue"};

    @NotNull
    public PsiReference[] getReferencesByElement(@NotNull PsiElement element, @NotNull ProcessingContext context) {
        // Only literals whose value is a String get a reference; numeric, character or other
        // literals yield none.
        if (element instanceof PsiLiteralExpression) {
            final PsiLiteralExpression literalExpression = (PsiLiteralExpression)element;
            final Object value = literalExpression.getValue();
            if (value instanceof String) {
                return new PsiReference[]{new ManagedBeanReference(literalExpression)};
            }
        }
        return PsiReference.EMPTY_ARRAY;
    }

    public static class ManagedBeanReference extends PsiReferenceBase<PsiLiteralExpression> {

        public ManagedBeanReference(PsiLiteralExpression element) {
            // The true flag makes the reference soft, so a literal that names no bean is not
            // flagged as an error.
            super(element, true);
        }

        public PsiElement resolve() {
            final Module module = ModuleUtil.findModuleForPsiElement(getElement());
            // The literal's value is used as the map key; with no module, or with a name declared
            // nowhere, resolution yields null.
            return module != null ? collectBeans(module).get(getElement().getValue()) : null;
        }

        /**
         * Builds the map in a fixed order: for each web facet and each faces model, managed beans
         * and then referenced beans, and finally the module's annotated beans. Because put
         * replaces earlier entries, a later source wins on a name clash; for example, a bean named
         * cart that is declared both in faces configuration and by annotation resolves to the
         * annotated class.
         */
        private static Map<String, PsiElement> collectBeans(@NotNull final Module module) {
            final Map<String, PsiElement> beans = new HashMap<String, PsiElement>();
            for (WebFacet webFacet : WebFacet.getInstances(module)) {
                final List<FacesDomModel> models = FacesDomModelManager.getInstance(module.getProject()).getAllModels(webFacet);
                for (FacesDomModel facesDomModel : models) {
                    for (ManagedBean managedBean : facesDomModel.getFacesConfig().getManagedBeans()) {
                        final String name = managedBean.getManagedBeanName().getValue();
                        // Blank or whitespace-only names are skipped, so they never become map
                        // keys or completion items.
                        if (!StringUtil.isEmptyOrSpaces(name)) {
                            beans.put(name, PomService.convertToPsi(DomTarget.getTarget(managedBean)));
                        }
                    }
                    for (ReferencedBean referencedBean : facesDomModel.getFacesConfig().getReferencedBeans()) {
                        final String name = referencedBean.getReferencedBeanName().getValue();
                        if (!StringUtil.isEmptyOrSpaces(name)) {
                            beans.put(name, PomService.convertToPsi(DomTarget.getTarget(referencedBean)));
                        }
                    }
                }
            }
            for (JsfJamManagedBean annotatedBean : JsfJamModel.getModel(module).getManagedBeans(true)) {
                final String name = annotatedBean.getName();
                if (!StringUtil.isEmptyOrSpaces(name)) {
                    // The annotated bean's PSI target is converted the same way as the DOM targets
                    // above, so every map value has the same form.
                    beans.put(name, PomService.convertToPsi(annotatedBean.getPsiTarget()));
                }
            }
            return beans;
        }

        @NotNull
        public Object[] getVariants() {
            final Module module = ModuleUtil.findModuleForPsiElement(getElement());
            if (module != null) {
                final Set<LookupElement> names = new HashSet<LookupElement>();
                final Map<String, PsiElement> map = collectBeans(module);
                for (Map.Entry<String, PsiElement> entry : map.entrySet()) {
                    LookupElementBuilder item = LookupElementBuilder.create(entry.getKey());
                    final PsiElement psiElement = entry.getValue();
                    // A null value gets the generic managed bean icon; otherwise the item shows
                    // the icon and presentable name of the file the bean is declared in.
                    if (psiElement != null) {
                        item = item.withIcon(psiElement.getContainingFile().getIcon(0));
                        item = item.withTypeText(psiElement.getContainingFile().getPresentation().getPresentableText());
                    } else {
                        item = item.withIcon(J2EEIcons.ManagedBean);
                    }
                    names.add(item);
                }
                return names.toArray(new LookupElement[names.size()]);
            }
            // Without a module there are no beans to offer.
            return ArrayUtil.EMPTY_OBJECT_ARRAY;
        }
    }

}
