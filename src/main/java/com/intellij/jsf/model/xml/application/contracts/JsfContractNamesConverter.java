/*
 * Creates contract references for a DOM value that holds a delimited list of contract names. It
 * makes one reference per token, and each reference is resolved against the same set of module
 * contracts directories.
 */
package com.intellij.jsf.model.xml.application.contracts;

import com.intellij.jsf.references.contracts.JsfContractPsiReference;
import com.intellij.jsf.utils.JsfCommonUtils;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.DelimitedListProcessor;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.CustomReferenceConverter;
import com.intellij.util.xml.GenericDomValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class JsfContractNamesConverter implements CustomReferenceConverter {
  public PsiReference @NotNull [] createReferences(final GenericDomValue genericDomValue, final PsiElement element, final ConvertContext context) {
    final String text = genericDomValue.getStringValue();
    // With no text or no module there is nothing to resolve, so no references are returned.
    if (text == null) return PsiReference.EMPTY_ARRAY;
    final Module module = context.getModule();
    if (module == null) return PsiReference.EMPTY_ARRAY;
    final Set<PsiDirectory> directories = JsfCommonUtils.getContractsDirectories(module);

    // Token offsets are relative to the value text, so this offset shifts them into the element's
    // own coordinates.
    final int startInElement = ElementManipulators.getOffsetInElement(element);
    final List<PsiReference> list = new ArrayList<>();
    new DelimitedListProcessor(", ") {
      protected void processToken(final int start, final int end, final boolean delimitersOnly) {
        final String dirName = text.substring(start, end);
        final String trimmedName = dirName.trim();
        // Leading spaces are skipped by finding the trimmed name within the token. For example, a
        // token " y" at start 2 with an element offset of 0 gives the range 3 to 4.
        final int spacesNumber = dirName.indexOf(trimmedName);
        final int startOffset = start + spacesNumber + startInElement;
        final int endOffset = startOffset + trimmedName.length();
        list.add(new JsfContractPsiReference(element, directories, TextRange.create(startOffset, endOffset)));
      }
    }.processText(text);

    return list.toArray(new PsiReference[list.size()]);
  }
}
