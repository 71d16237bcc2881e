/*
 * Builds file references for each comma-separated path in the param-value of a context parameter
 * whose param-name is one of getParamNames(). getReferencesByElement first checks the tag with
 * isParamValueOf and takes the value text through the element's manipulator. It then splits that
 * text on getSeparator() and builds one FileReferenceSet per non-blank trimmed piece, offset so
 * the set covers exactly that piece inside the tag's text. Subclasses can override getParamNames
 * and getSeparator to reuse the splitting for other parameters.
 */
package com.intellij.jsf.providers;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReferenceSet;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * File references for the web paths listed in the value of the web.xml context parameter
 * javax.faces.CONFIG_FILES, e.g. "/WEB-INF/faces-config.xml, /WEB-INF/nav.xml".
 */
public class FacesConfigWebPathProvider extends PsiReferenceProvider {

  protected String[] getParamNames() {
    return new String[]{"javax.faces.CONFIG_FILES"};
  }

  protected char getSeparator() {
    return ',';
  }

  @NotNull
  public PsiReference[] getReferencesByElement(@NotNull final PsiElement element, @NotNull final ProcessingContext context) {
    // Any other element, or a tag whose sibling param-name does not match, gets no references.
    if (!(element instanceof XmlTag) || !isParamValueOf((XmlTag)element, getParamNames())) return PsiReference.EMPTY_ARRAY;

    final TextRange valueRange = ElementManipulators.getManipulator(element).getRangeInElement(element);
    final String value = valueRange.substring(element.getText());
    final List<PsiReference> references = new ArrayList<PsiReference>();
    int start = 0;
    // The <= lets a value ending in a separator run once more on its empty tail, which is skipped
    // as blank; an empty value gives no references.
    while (start <= value.length()) {
      int end = value.indexOf(getSeparator(), start);
      if (end < 0) end = value.length();
      final String path = value.substring(start, end);
      final String trimmed = path.trim();
      if (trimmed.length() > 0) {
        // The offset is the value start, plus the piece start, plus its leading blanks. Example:
        // for "/a.xml, /b.xml" with the value starting at 10, the second piece starts at 7 after
        // one space, so the offset is 10+7+1=18.
        final int offset = valueRange.getStartOffset() + start + path.indexOf(trimmed);
        Collections.addAll(references, new FileReferenceSet(trimmed, element, offset, this, true, true).getAllReferences());
      }
      start = end + 1;
    }
    return references.toArray(new PsiReference[references.size()]);
  }

  /**
   * True when the tag is the param-value of a parameter whose param-name is one of the names.
   */
  private static boolean isParamValueOf(@NotNull final XmlTag tag, @NonNls final String[] names) {
    // Only the parent's first param-name child is checked, and its trimmed text must equal a name
    // exactly; with no parent or no such child the tag does not match.
    final XmlTag parent = tag.getParentTag();
    final XmlTag nameTag = parent == null ? null : parent.findFirstSubTag("param-name");
    if (nameTag == null) return false;
    final String name = nameTag.getValue().getTrimmedText();
    for (final String s : names) {
      if (s.equals(name)) return true;
    }
    return false;
  }
}
