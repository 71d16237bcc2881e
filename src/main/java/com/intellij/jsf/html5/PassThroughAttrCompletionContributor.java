/*
 * Completes the name attribute of a JSF core passThroughAttribute tag with the attribute names the
 * enclosing tag declares. The pattern limits the provider to values of that attribute. The
 * provider walks from the caret to the passThroughAttribute tag, then to its parent tag, and lists
 * the attributes from that parent's descriptor. Each lookup in the chain returns early when an
 * element is missing.
 */
package com.intellij.jsf.html5;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionProvider;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.CompletionType;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.jsf.references.libraries.providers.JsfInjectionUtils;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.patterns.PsiElementPattern;
import com.intellij.patterns.XmlPatterns;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.ProcessingContext;
import com.intellij.xml.XmlAttributeDescriptor;
import com.intellij.xml.XmlElementDescriptor;
import com.intellij.xml.util.XmlUtil;

import org.jetbrains.annotations.NotNull;

public class PassThroughAttrCompletionContributor extends CompletionContributor {
  /**
   * This is an instance field, but Java runs field initializers before the constructor body, so it
   * is already set when extend uses it. Super-parent 2 climbs from the attribute value to the
   * attribute and then to its tag.
   */
  PsiElementPattern.Capture<PsiElement> PASS_THROUGH_ATTR_PATTERN =
    PlatformPatterns.psiElement().inside(XmlPatterns.xmlAttributeValue().withLocalName("name").withSuperParent(2, XmlPatterns.xmlTag().withLocalName("passThroughAttribute").withNamespace(XmlUtil.JSF_CORE_URIS)));

  public PassThroughAttrCompletionContributor() {
    extend(CompletionType.BASIC, PASS_THROUGH_ATTR_PATTERN, new CompletionProvider<CompletionParameters>() {
      @Override
      protected void addCompletions(@NotNull final CompletionParameters parameters,
                                    final ProcessingContext context,
                                    @NotNull final CompletionResultSet result) {
        // strict is false so that the caret element can match itself, and a null result ends
        // completion without suggestions.
        final XmlAttributeValue attributeValue = PsiTreeUtil.getParentOfType(parameters.getPosition(), XmlAttributeValue.class, false);
        if (attributeValue == null) return;

        // No names are offered when containsEl reports true for the value, so completion stays out
        // of expression text.
        if (JsfInjectionUtils.containsEl(attributeValue)) return;

        // The nearest tag around the caret is the passThroughAttribute tag, because the pattern
        // already requires the caret to sit in its attribute value.
        final XmlTag passThroughTag = PsiTreeUtil.getParentOfType(parameters.getPosition(), XmlTag.class, false);
        if (passThroughTag == null) return;

        final XmlTag parentTag = passThroughTag.getParentTag();
        if (parentTag == null) return;

        final XmlElementDescriptor descriptor = parentTag.getDescriptor();
        if (descriptor == null) return;

        // For example, inside <h:inputText><f:passThroughAttribute name="|"/>, this offers
        // inputText's attributes, such as value.
        for (XmlAttributeDescriptor xmlAttributeDescriptor : descriptor.getAttributesDescriptors(parentTag)) {
          result.addElement(LookupElementBuilder.create(xmlAttributeDescriptor.getName()));
        }
      }
    });
  }
}
