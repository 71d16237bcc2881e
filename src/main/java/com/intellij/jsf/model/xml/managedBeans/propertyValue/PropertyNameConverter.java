/*
 * Resolving converter for property-name values. Each value becomes a set holding one BeanProperty,
 * found among the properties of the enclosing PropertyBean's class. All four converter methods go
 * through getProperties, which climbs from the converted element to the nearest PropertyBean and
 * reads its managed-bean class. resolve and toString use the set's first element.
 */
package com.intellij.jsf.model.xml.managedBeans.propertyValue;

import com.intellij.jsf.model.xml.managedBeans.PropertyBean;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.impl.beanProperties.BeanProperty;
import com.intellij.psi.util.PropertyUtil;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.ResolvingConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Resolves a property name to the bean properties of that name in the enclosing bean's class.
 */
public class PropertyNameConverter extends ResolvingConverter<Set<BeanProperty>> {
  @Nullable
  public Set<BeanProperty> fromString(@Nullable final String s, final ConvertContext context) {
    // Null text converts to null, not to an empty set.
    if (s == null) return null;
    // The name is trimmed first, so " count " finds the property count.
    final PsiMethod method = getProperties(context).get(s.trim());
    // A method that yields no BeanProperty gives null rather than an empty set.
    final BeanProperty property = method == null ? null : BeanProperty.createBeanProperty(method);
    return property == null ? null : Collections.singleton(property);
  }

  @Nullable
  public String toString(@Nullable final Set<BeanProperty> properties, final ConvertContext context) {
    // Null and empty sets both convert back to null text.
    return properties == null || properties.isEmpty() ? null : properties.iterator().next().getName();
  }

  @Nullable
  public PsiElement resolve(final Set<BeanProperty> properties, final ConvertContext context) {
    // An empty set resolves to nothing; otherwise the result is the first property's method.
    return properties.isEmpty() ? null : properties.iterator().next().getMethod();
  }

  @NotNull
  public Collection<? extends Set<BeanProperty>> getVariants(final ConvertContext context) {
    final List<Set<BeanProperty>> variants = new ArrayList<>();
    // One single-element set for each property found, skipping methods that yield no BeanProperty.
    for (PsiMethod method : getProperties(context).values()) {
      final BeanProperty property = BeanProperty.createBeanProperty(method);
      if (property != null) variants.add(Collections.singleton(property));
    }
    return variants;
  }

  @NotNull
  private static Map<String, PsiMethod> getProperties(final ConvertContext context) {
    final PropertyBean bean = context.getInvocationElement().getParentOfType(PropertyBean.class, true);
    final PsiClass beanClass = bean == null ? null : bean.getManagedBeanClass().getValue();
    // With no enclosing bean, or an unresolved bean class, the map is empty, so lookups fail and
    // no variants are offered.
    return beanClass == null ? Collections.<String, PsiMethod>emptyMap() : PropertyUtil.getAllProperties(beanClass, true, true);
  }
}
