/*
 * Makes attributes in the JSF namespace valid on HTML5 tags. getAttributeDescriptors lists, for a
 * tag in an HTML5 context with a prefix bound to that namespace, the decorated tag's attributes
 * both with that prefix and without it. getAttributeDescriptor accepts any attribute whose prefix
 * maps to the JSF namespace. It marks the local names id and for as ID and ID-reference, so
 * references to such ids can resolve.
 */
package com.intellij.jsf.html5;

import com.intellij.jsf.html5.tagDecorators.TagDecoratorManager;
import com.intellij.openapi.util.RecursionManager;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.containers.HashSet;
import com.intellij.xml.XmlAttributeDescriptor;
import com.intellij.xml.XmlAttributeDescriptorsProvider;
import com.intellij.xml.XmlElementDescriptor;
import com.intellij.xml.impl.schema.AnyXmlAttributeDescriptor;
import com.intellij.xml.util.HtmlUtil;
import com.intellij.xml.util.XmlUtil;

import java.util.Arrays;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PassThroughAttrDescriptorProvider implements XmlAttributeDescriptorsProvider {
  public XmlAttributeDescriptor[] getAttributeDescriptors(XmlTag context) {
    // The set merges duplicate descriptors before the array is built.
    final Set<XmlAttributeDescriptor> descriptors = new HashSet<>();

    if (HtmlUtil.isHtml5Context(context)) {
      // With no prefix bound to the JSF namespace on this tag, the set stays empty and an empty
      // array is returned.
      final String prefixByNamespace = context.getPrefixByNamespace("http://xmlns.jcp.org/jsf");

      if (prefixByNamespace != null) {
        final XmlElementDescriptor descriptor = context.getDescriptor();
        // A tag without its own descriptor gets no JSF attributes, even when it could be
        // decorated.
        if (descriptor == null) {
          return XmlAttributeDescriptor.EMPTY;
        }

        final XmlElementDescriptor decoratedTag = TagDecoratorManager.decorate(context);

        // A null decoration means the tag has no JSF counterpart, so nothing is added.
        if (decoratedTag != null) {
          final XmlAttributeDescriptor[] attributesDescriptors = decoratedTag.getAttributesDescriptors(context);

          for (XmlAttributeDescriptor attributesDescriptor : attributesDescriptors) {
            // For example, with the prefix "jsf" and a decorated attribute "action", this adds
            // "jsf:action". The unprefixed "action" is added below.
            descriptors.add(new AnyXmlAttributeDescriptor(prefixByNamespace + ":" + attributesDescriptor.getName()));
          }

          descriptors.addAll(Arrays.asList(attributesDescriptors));
        }
      }
    }

    return descriptors.toArray(new XmlAttributeDescriptor[descriptors.size()]);
  }

  @NotNull
  private static XmlAttributeDescriptor[] getOwnAttributeDescriptors(@NotNull XmlTag context, @NotNull final XmlElementDescriptor descriptor) {
    XmlAttributeDescriptor[] descriptors = RecursionManager.doPreventingRecursion(context, true, () -> descriptor.getAttributesDescriptors(null));
    return descriptors == null ? XmlAttributeDescriptor.EMPTY : descriptors;
  }

  @Nullable
  public XmlAttributeDescriptor getAttributeDescriptor(final String attributeName, final XmlTag context) {
    final String prefixByQualifiedName = XmlUtil.findPrefixByQualifiedName(attributeName);

    // A zero-length prefix means the name is unqualified. Such names fall through to null and are
    // left to other providers.
    if (prefixByQualifiedName.length() != 0) {
      final String namespaceByPrefix = context.getNamespaceByPrefix(prefixByQualifiedName);

      if ("http://xmlns.jcp.org/jsf".equals(namespaceByPrefix)) {
        return new AnyXmlAttributeDescriptor(attributeName) {
          // The local name is taken after the prefix, so "jsf:id" counts as an ID attribute, while
          // "jsf:name" uses the default.
          public boolean hasIdType() {
            return "id".equals(XmlUtil.findLocalNameByQualifiedName(attributeName));
          }

          public boolean hasIdRefType() {
            return "for".equals(XmlUtil.findLocalNameByQualifiedName(attributeName));
          }
        };
      }
    }

    return null;
  }
}
