/*
 * Checks faces-config managed properties whose declared property-class cannot be assigned to the
 * Java bean property that the property-name resolves to. The base inspection hands each managed
 * bean to checkManagedBean. Only beans that hold properties, and only properties that carry a
 * value, reach checkManagedPropertyClass, which compares the two types and flags the property-name
 * element on mismatch.
 */
package com.intellij.jsf.highlighting.xml;

import com.intellij.jsf.model.xml.FacesConfig;
import com.intellij.jsf.model.xml.managedBeans.ManagedBean;
import com.intellij.jsf.model.xml.managedBeans.ManagedProperty;
import com.intellij.jsf.model.xml.managedBeans.PropertyBean;
import com.intellij.jsf.model.xml.managedBeans.propertyValue.ValuableProperty;
import com.intellij.jsf.resources.FacesInspectionsBundle;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.beanProperties.BeanProperty;
import com.intellij.util.xml.highlighting.DomElementAnnotationHolder;

import java.util.Set;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class JsfManagedBeansInconsistencyInspection extends ManagedBeanBaseInspection {

  protected void checkManagedBean(final ManagedBean managedBean, final FacesConfig facesConfig, final DomElementAnnotationHolder holder) {
    // Bean kinds without managed properties are skipped.
    if (managedBean instanceof PropertyBean) {
      for (ManagedProperty managedProperty : ((PropertyBean)managedBean).getManagedProperties()) {
        checkManagedProperties((PropertyBean)managedBean, managedProperty, holder);
      }
    }
  }

  private static void checkManagedProperties(final PropertyBean bean,
                                             final ManagedProperty property,
                                             final DomElementAnnotationHolder holder) {
    // Other property kinds have no property-class to compare, so they are ignored.
    if (property instanceof ValuableProperty) {
      checkManagedPropertyClass(bean, (ValuableProperty)property, holder);
    }
  }

  private static void checkManagedPropertyClass(final PropertyBean bean,
                                                final ValuableProperty property,
                                                final DomElementAnnotationHolder holder) {
    final Set<BeanProperty> beanProperties = property.getPropertyName().getValue();
    // The check runs only when the name resolves to exactly one bean property. Unresolved or
    // ambiguous names are left alone, which also keeps iterator().next() below from reaching an
    // empty set.
    if (beanProperties != null && beanProperties.size() == 1) {
      final PsiType type = property.getPropertyClass().getValue();
      // A missing or unresolvable property-class means there is nothing to compare.
      if (type != null) {
        final PsiType propertyType = beanProperties.iterator().next().getPropertyType();
        // For example, a bean property of type int with property-class java.lang.String fails this
        // check, and the message shows "String".
        if (!propertyType.isAssignableFrom(type)) {
          holder.createProblem(property.getPropertyName(), FacesInspectionsBundle.message("JsfManagedBeansInconsistencyInspection.incorrect.property.type",
            type.getPresentableText()));
        }
      }
    }
  }

  @NotNull
  @Override
  public String getDisplayName() {
    return FacesInspectionsBundle.message("JsfManagedBeansInconsistencyInspection.name");
  }

  @NotNull
  @NonNls
  @Override
  public String getShortName() {
    return "JsfManagedBeansInconsistencyInspection";
  }
}
