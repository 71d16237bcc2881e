/*
 * Supplies references for JSF "action" attribute values. A blank value gets none. A value starting
 * with "/" goes to the path reference manager with two providers: one splits the path into soft
 * file references whose last segment resolves to an ".xhtml" file, and one covers the query text
 * after "?". Any other value gets an action reference plus, when a "?" is present, the same query
 * reference. That query reference always resolves to the attribute value itself and offers the two
 * faces-redirect settings for completion.
 */
package com.intellij.jsf.references;

import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.ide.highlighter.JspxFileType;
import com.intellij.javaee.web.WebUtil;
import com.intellij.openapi.paths.PathReference;
import com.intellij.openapi.paths.PathReferenceManager;
import com.intellij.openapi.paths.PathReferenceProvider;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.ElementManipulator;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReference;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReferenceSet;
import com.intellij.psi.jsp.WebDirectoryElement;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.ProcessingContext;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JsfActionXmlAttributeReferencesProvider extends JsfXmlAttributeReferencesProvider
{
    @NonNls
    private static final String JSF_ACTION_ATTR_NAME = "action";

    /**
     * Completion variants for the text after "?"; they are fixed and offered whatever that text
     * currently holds.
     */
    private static final String[] PARAM_VARIANTS = new String[] {"faces-redirect=true", "faces-redirect=false" };

    @Override
    public String[] getAttributeNames() {
        return new String[]{
            JSF_ACTION_ATTR_NAME
        };
    }

    @Override
    protected PsiReference[] createReferences(@NotNull final XmlAttributeValue element, final ProcessingContext context) {

        final String value = element.getValue();
        if (StringUtil.isEmptyOrSpaces(value)) {
            return PsiReference.EMPTY_ARRAY;
        }

        // Leading whitespace is ignored for this test, so " /home" is treated as a path as well.
        if (value.trim().startsWith("/")) {
            return PathReferenceManager.getInstance()
                .createCustomReferences(element, true, new CustomReferenceProvider(), new RedirectParamPathReferenceProvider());
        }

        // A value that is not a path, such as an outcome name, gets one action reference over the
        // value.
        PsiReference simpleAttributeValueReference = new ActionAttributeValueReference(element);
        PsiReference redirectParamPathReference = createRedirectParamPathReference(element);

        if (redirectParamPathReference != null) {
            return new PsiReference[] {simpleAttributeValueReference, redirectParamPathReference};
        }

        return new PsiReference[] {simpleAttributeValueReference};
    }

    /**
     * Returns the part of the element's text that its manipulator's range covers, or null when the
     * element type has no manipulator.
     */
    private static @Nullable String getValue(PsiElement psiElement) {
        final ElementManipulator<PsiElement> manipulator = ElementManipulators.getManipulator(psiElement);
        if (manipulator != null) {
            return manipulator.getRangeInElement(psiElement).substring(psiElement.getText());
        }

        return null;
    }

    /**
     * Builds a reference over the text after the first "?", or returns null when there is no "?"
     * or no manipulator. The range start is taken from the element's full text, quotes included,
     * while the length comes from the manipulator value. For the quoted text
     * "home?faces-redirect=true", paramValue is "?faces-redirect=true" (20 chars) and "?" sits at
     * 5, so the range starts at 6 and spans 19 chars, exactly "faces-redirect=true".
     */
    public static @Nullable PsiReference createRedirectParamPathReference(@NotNull PsiElement psiElement) {
        final String value = getValue(psiElement);
        if (value != null && value.contains("?")) {
            final String paramValue = value.substring(value.indexOf("?"));
            // Passing false makes this a hard reference, but resolve never returns null, so it is
            // never reported as unresolved.
            return new PsiReferenceBase <PsiElement>(psiElement, TextRange.from(psiElement.getText().indexOf("?") + 1, paramValue.length() - 1), false) {

                @Override
                public PsiElement resolve() {
                    return psiElement;
                }

                public @NotNull
                Object[] getVariants() {
                    return PARAM_VARIANTS;
                }
            };
        }

        return null;
    }

    /**
     * Adds the query reference to the path references built for a "/" value; it builds no
     * PathReference of its own.
     */
    private static class RedirectParamPathReferenceProvider implements PathReferenceProvider {

        @Override
        public boolean createReferences(@NotNull PsiElement psiElement, @NotNull List <PsiReference> references, boolean soft) {
            PsiReference reference = createRedirectParamPathReference(psiElement);
            if (reference != null) {
                references.add(reference);
            }
            return false;
        }

        @Override
        public PathReference getPathReference(@NotNull String path, @NotNull PsiElement element) {
            return null;
        }
    }

    /**
     * Splits a "/"-rooted value into file references, one per path segment, whose resolution and
     * completion are tuned for JSF views.
     */
    private class CustomReferenceProvider implements PathReferenceProvider {

        public boolean createReferences(@NotNull PsiElement psiElement, @NotNull List <PsiReference> references, boolean soft) {
            // The manipulator's start offset is passed to the reference set so that segment ranges
            // fall on the right characters of the element's full text, quotes included.
            final ElementManipulator<PsiElement> manipulator = ElementManipulators.getManipulator(psiElement);
            final TextRange range = manipulator.getRangeInElement(psiElement);
            final int offset = range.getStartOffset();
            final String text = range.substring(psiElement.getText());
            final String trimmedUrl = WebUtil.trimURL(text);
            final FileReferenceSet set = new FileReferenceSet(trimmedUrl, psiElement, offset, null, true, true) {

                @Override
                protected boolean isSoft() {
                    // Soft, so a path that resolves to nothing is not reported as an error.
                    return true;
                }

                public FileReference createFileReference(final TextRange range, final int index, final String text) {
                    return new ActionAttrFileReference(range, index, text, this);
                }

                // Completion lists only web directories and files of the JSPX file type.
                protected Condition<PsiFileSystemItem> getReferenceCompletionFilter() {
                    return new Condition<PsiFileSystemItem>() {
                        public boolean value(final PsiFileSystemItem element) {
                            return (element instanceof WebDirectoryElement) ||
                                   (element instanceof PsiFile && ((PsiFile)element).getFileType() instanceof JspxFileType);
                        }
                    };
                }
            };

            Collections.addAll(references, set.getAllReferences());

            return false;
        }

        @Nullable
        public PathReference getPathReference(@NotNull String path, @NotNull PsiElement element) {
            return null;
        }

        /**
         * One segment of the path; the last segment names a view without its extension.
         */
        public class ActionAttrFileReference extends FileReference {

            public ActionAttrFileReference(final TextRange range, final int index, final String text, final FileReferenceSet set) {
                super(set, range, index, text);
            }

            @Override
            public void innerResolveInContext(@NotNull final String text, @NotNull final PsiFileSystemItem context, Collection <ResolveResult> result,
                                              final boolean caseSensitive) {
                // Only the last segment gets ".xhtml" added. For "/pages/login", the segment
                // "pages" is looked up as is and "login" is looked up as "login.xhtml".
                super.innerResolveInContext(isLast() ? text + ".xhtml" : text, context, result, caseSensitive);
            }

            @Override
            protected Object createLookupItem(final PsiElement candidate) {
                // Files are offered without their extension, matching how the last segment is
                // written, with the full file name shown as type text. For example, "login.xhtml"
                // is inserted as "login".
                if (candidate instanceof PsiFile) {
                    final PsiFile file = (PsiFile)candidate;
                    final String nameWithoutExtension = FileUtil.getNameWithoutExtension(file.getName());
                    return LookupElementBuilder.create(nameWithoutExtension).withIcon(file.getIcon(0)).withTypeText(file.getName());
                }
                return super.createLookupItem(candidate);
            }

            @Override
            public PsiElement handleElementRename(String newElementName) throws IncorrectOperationException {
                // Drops the last extension so the extension-free form is kept. For example,
                // "login.xhtml" becomes "login" and "a.b.xhtml" becomes "a.b".
                if (newElementName.contains(".")) {
                    newElementName = FileUtil.getNameWithoutExtension(newElementName);
                }
                return super.handleElementRename(newElementName);
            }

            @Override
            protected PsiElement rename(String newName) throws IncorrectOperationException {
                // Same last-extension truncation as in handleElementRename, applied on rename.
                if (newName.contains(".")) {
                    newName = FileUtil.getNameWithoutExtension(newName);
                }
                return super.rename(newName);
            }
        }
    }
}
