// Stand-in of the host platform: references of DOM values: @Referencing / custom reference converters, resolving converters, class values.
package com.intellij.util.xml;

import com.intellij.openapi.paths.PathReference;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DomReferenceContributor extends PsiReferenceContributor {
  public void registerReferenceProviders(@NotNull PsiReferenceRegistrar registrar) {
    registrar.registerReferenceProvider(PlatformPatterns.psiElement(), new PsiReferenceProvider() {
      public PsiReference[] getReferencesByElement(@NotNull PsiElement element, @NotNull ProcessingContext context) {
        final DomInvocationHandler handler = findValue(element);
        return handler == null ? PsiReference.EMPTY_ARRAY : getReferences(handler, element);
      }
    });
  }

  static DomInvocationHandler findValue(PsiElement element) {
    final boolean isAttribute = element instanceof XmlAttributeValue;
    if (!isAttribute && !(element instanceof XmlTag)) return null;
    final XmlAttribute attribute = isAttribute ? (XmlAttribute)element.getParent() : null;
    final XmlTag tag = isAttribute ? attribute.getParent() : (XmlTag)element;
    DomInvocationHandler handler = DomManager.getDomManager(tag.getProject()).getHandler(tag);
    if (handler != null && isAttribute) {
      final DomInvocationHandler parent = handler;
      handler = null;
      for (DomInvocationHandler child : parent.getChildren(true)) {
        if (child.myAttribute && child.myName.equals(attribute.getName())) handler = child;
      }
    }
    return handler != null && handler.myProxy instanceof GenericDomValue ? handler : null;
  }

  @SuppressWarnings("unchecked")
  static PsiReference[] getReferences(DomInvocationHandler handler, PsiElement element) {
    final Referencing referencing = handler.myGetter == null ? null : handler.myGetter.getAnnotation(Referencing.class);
    final Convert convert = handler.myGetter == null ? null : handler.myGetter.getAnnotation(Convert.class);
    final Class<?> custom = referencing != null ? referencing.value() : convert != null ? convert.value() : null;
    final ConvertContext context = handler.getConvertContext();
    if (custom != null && CustomReferenceConverter.class.isAssignableFrom(custom)) {
      try {
        return ((CustomReferenceConverter<Object>)custom.getDeclaredConstructor().newInstance())
          .createReferences((GenericDomValue<Object>)handler.myProxy, element, context);
      }
      catch (ReflectiveOperationException e) {
        throw new RuntimeException(e);
      }
    }
    final Converter<Object> converter = handler.getConverter();
    final Class<?> valueClass = DomInvocationHandler.valueType(handler.myGenericType) instanceof Class ? (Class<?>)DomInvocationHandler.valueType(handler.myGenericType) : Object.class;
    final String text = handler.getStringValue();
    if (text == null || text.trim().isEmpty() || !(converter instanceof ResolvingConverter) && !PsiElement.class.isAssignableFrom(valueClass) && valueClass != PathReference.class) {
      return PsiReference.EMPTY_ARRAY;
    }
    return new PsiReference[]{new PsiReferenceBase<PsiElement>(element) {
      public PsiElement resolve() {
        final Object value = converter.fromString(text, context);
        final PsiElement resolved = converter instanceof ResolvingConverter && value != null ? ((ResolvingConverter<Object>)converter).resolve(value, context) : null;
        if (resolved != null) return resolved;
        return value instanceof DomElement ? ((DomElement)value).getXmlElement() : value instanceof PsiElement ? (PsiElement)value :
               value instanceof PathReference ? ((PathReference)value).resolve() : null;
      }

      @NotNull
      public Object[] getVariants() {
        final List<Object> variants = new ArrayList<>();
        if (converter instanceof ResolvingConverter) {
          for (Object variant : ((ResolvingConverter<Object>)converter).getVariants(context)) {
            final String s = converter.toString(variant, context);
            if (s != null) variants.add(s);
          }
        }
        return variants.toArray();
      }
    }};
  }
}
