// Stand-in of the host platform: CSS class names in attribute values, resolved to the class selectors of the project's style sheets.
package com.intellij.psi.css.resolve;

import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.*;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.search.searches.ReferencesSearch;
import com.intellij.util.ProcessingContext;

import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CssReferenceProviderUtil {
  private static final Pattern CLASS_SELECTOR = Pattern.compile("\\.(-?[A-Za-z_][\\w-]*)(?=[^{}]*\\{)");
  public static final CssClassProvider CSS_CLASS_OR_ID_KEY_PROVIDER = new CssClassProvider();

  public static class CssClassProvider extends PsiReferenceProvider {
    public PsiReferenceProvider getProvider() {
      return this;
    }

    /** One soft reference per class name; none for a value holding an expression. */
    public PsiReference[] getReferencesByElement(PsiElement element, ProcessingContext context) {
      TextRange range = ElementManipulators.getValueTextRange(element);
      String value = range.substring(element.getText());
      if (value.contains("{")) return PsiReference.EMPTY_ARRAY;
      Matcher matcher = Pattern.compile("[^\\s,]+").matcher(value);
      List<PsiReference> references = new ArrayList<>();
      while (matcher.find()) {
        references.add(new PsiReferenceBase<PsiElement>(element, TextRange.from(range.getStartOffset() + matcher.start(), matcher.group().length()), true) {
          public PsiElement resolve() {
            return getCssClasses(myElement).get(getValue());
          }

          public Object[] getVariants() {
            return getCssClasses(myElement).entrySet().stream()
              .map(e -> LookupElementBuilder.create(e.getKey()).withTypeText(e.getValue().getContainingFile().getName())).toArray();
          }
        });
      }
      return references.toArray(PsiReference.EMPTY_ARRAY);
    }
  }

  /** The first ".name" selector of each class name in the project's .css files. */
  private static Map<String, PsiElement> getCssClasses(PsiElement element) {
    Map<String, PsiElement> classes = new LinkedHashMap<>();
    for (VirtualFile file : ReferencesSearch.getProjectFiles(element.getProject(), Set.of("css"))) {
      PsiFile psiFile = PsiManager.getInstance(element.getProject()).findFile(file);
      Matcher comments = Pattern.compile("(?s)/\\*.*?\\*/").matcher(psiFile.getText());
      Matcher matcher = CLASS_SELECTOR.matcher(comments.replaceAll(m -> " ".repeat(m.group().length())));
      while (matcher.find()) classes.putIfAbsent(matcher.group(1), new Selector(psiFile, matcher.start(), matcher.end()));
    }
    return classes;
  }

  /**
   * Found by a regular expression over the comment-blanked file text rather than taken from a
   * parsed CSS tree, so it is an element of its own whose parent is the file.
   */
  private static class Selector extends PsiElementBase implements PsiNamedElement {
    private final PsiFile myFile;
    private final TextRange myRange;

    Selector(PsiFile file, int start, int end) {
      myFile = file;
      myRange = new TextRange(start, end);
    }

    public String getName() {
      return getText().substring(1);
    }

    public PsiElement getParent() {
      return myFile;
    }

    public String getText() {
      return myRange.substring(myFile.getText());
    }

    public TextRange getTextRange() {
      return myRange;
    }
  }
}
