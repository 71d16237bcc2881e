/*
 * Supplies fixes for unknown tags and attributes in a composite-component namespace by passing the
 * namespace descriptor's resources path to CompositeComponentQuickFixProvider. For any other
 * namespace it returns null; for a composite namespace where no fix can be built it returns an
 * empty array.
 */
package com.intellij.jsf.composite;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlTag;
import com.intellij.xml.XmlNSDescriptor;
import com.intellij.xml.XmlUndefinedElementFixProvider;

import org.jetbrains.annotations.NotNull;

public class CompositeNamespaceUndefinedElementFixProvider extends XmlUndefinedElementFixProvider {
  @Override
  public IntentionAction[] createFixes(@NotNull final XmlAttribute attribute) {
    final XmlTag tag = attribute.getParent();
    String namespace = attribute.getNamespace();
    // An unprefixed attribute has no namespace of its own, so it is resolved through its tag, e.g.
    // "label" on <cc:foo> uses the cc namespace.
    if (StringUtil.isEmptyOrSpaces(namespace)) {
      namespace = tag.getNamespace();
    }
    final XmlNSDescriptor nsDescriptor = tag.getNSDescriptor(namespace, true);

    // composite namespace
    if (nsDescriptor instanceof CompositeNamespaceDescriptor) {
      final String path = ((CompositeNamespaceDescriptor)nsDescriptor).getResourcesPath();
      final IntentionAction fix = CompositeComponentQuickFixProvider.createCompositeComponentAttributeQuickFix(attribute, path);
      if (fix != null) return new IntentionAction[]{fix};
      // Empty array, not null, still marks the namespace as composite when no fix applies.
      return IntentionAction.EMPTY_ARRAY;
    }

    return null;
  }

  @Override
  public LocalQuickFix[] createFixes(@NotNull final XmlTag tag) {
    // Unknown tags are resolved through their own namespace, with no fallback needed.
    final XmlNSDescriptor nsDescriptor = tag.getNSDescriptor(tag.getNamespace(), true);
    if (nsDescriptor instanceof CompositeNamespaceDescriptor) {
      final String path = ((CompositeNamespaceDescriptor) nsDescriptor).getResourcesPath();
      final LocalQuickFix fix = CompositeComponentQuickFixProvider.createCompositeComponentFileQuickFix(tag, path);
      if (fix != null) return new LocalQuickFix[]{fix};
      return LocalQuickFix.EMPTY_ARRAY;
    }
    return null;
  }
}
