/*
 * Links the componentType attribute of composite-namespace tags to JSF components known to the
 * module's JAM model. A reference is created only for a non-blank value inside a module. resolve
 * scans the model's components for an exact name match. getVariants lists every named component as
 * a completion item bound to its declaring element.
 */
package com.intellij.jsf.composite.references;

import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.jsf.composite.CompositeUtil;
import com.intellij.jsf.model.jam.JsfJamComponent;
import com.intellij.jsf.model.jam.JsfJamModel;
import com.intellij.jsf.references.JsfXmlAttributeReferencesProvider;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.filters.ElementFilter;
import com.intellij.psi.filters.position.NamespaceFilter;
import com.intellij.psi.filters.position.ParentElementFilter;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ProcessingContext;
import com.intellij.util.containers.hash.HashSet;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class CompositeComponentTypeReferenceProvider extends JsfXmlAttributeReferencesProvider {

  private static String COMPONENT_TYPE_ATTRIBUTE_NAME = "componentType";

  @Override
  public ElementFilter getElementFilter() {
    // Level 2 tests the tag that owns the attribute (value, then attribute, then tag), so only
    // attributes on composite-namespace tags qualify.
    return new ParentElementFilter(new NamespaceFilter(CompositeUtil.COMPOSITE_NAMESPACES), 2);
  }

  @Override
  public String[] getAttributeNames() {
    return new String[]{COMPONENT_TYPE_ATTRIBUTE_NAME};
  }

  @Override
  protected PsiReference[] createReferences(@NotNull final XmlAttributeValue xmlAttributeValue, ProcessingContext context) {
    final String componentType = xmlAttributeValue.getValue();
    if (!StringUtil.isEmptyOrSpaces(componentType)) {
      final Module module = ModuleUtilCore.findModuleForPsiElement(xmlAttributeValue);
      if (module != null) {
        // Soft, so a type the model does not know is not reported as an error. componentType is
        // captured here, so resolve compares against the text as it was when the reference was
        // created.
        final PsiReference psiReference = new PsiReferenceBase<XmlAttributeValue>(xmlAttributeValue, true) {
          @Override
          public PsiElement resolve() {
            // Returns the first component whose name equals the text exactly; later components
            // with the same name are never returned.
            final List<JsfJamComponent> components = JsfJamModel.getModel(module).getComponents(true);
            for (final JsfJamComponent component : components) {
              if (componentType.equals(component.getComponentName())) {
                return component.getIdentifyingPsiElement();
              }
            }
            return null;
          }

          @NotNull
          @Override
          public Object[] getVariants() {
            // A set, so equal lookup entries collapse into one; blank names are left out.
            final Set<LookupElementBuilder> set = new HashSet<LookupElementBuilder>();
            final List<JsfJamComponent> components = JsfJamModel.getModel(module).getComponents(true);
            for (final JsfJamComponent component : components) {
              final String componentName = component.getComponentName();
              if (!StringUtil.isEmptyOrSpaces(componentName)) {
                set.add(LookupElementBuilder.create(component.getIdentifyingPsiElement(), componentName));
              }
            }
            return ArrayUtil.toObjectArray(set);
          }
        };

        return new PsiReference[]{psiReference};
      }
    }

    // With a blank value or no module there is no reference at all, so nothing resolves or
    // completes.
    return PsiReference.EMPTY_ARRAY;
  }
}
