/*
 * Resolves a resource name held in an element to files of that name inside library directories
 * that subclasses supply through getLibraries, and offers those files as completion variants. By
 * default, subdirectories of the libraries are offered too. multiResolve may return several
 * results, one for each library that holds a matching file, while completion keeps only the first
 * file it meets for each name. Names that resolve to nothing are reported with a message from
 * FacesBundle.
 */
package com.intellij.jsf.references;

import com.intellij.codeInsight.daemon.EmptyResolveMessageProvider;
import com.intellij.jsf.resources.FacesBundle;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementResolveResult;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.PsiPolyVariantReferenceBase;
import com.intellij.psi.ResolveResult;
import com.intellij.util.ArrayUtil;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.HashSet;

import java.util.Collection;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public abstract class JsfResourceNameReference<T extends PsiElement> extends PsiPolyVariantReferenceBase
        implements EmptyResolveMessageProvider {

    public JsfResourceNameReference(T psiElement) {
        super(psiElement);
    }

    public JsfResourceNameReference(final PsiElement element, final TextRange range, final boolean soft) {
        super(element, range, soft);
    }

    /**
     * Always returns false.
     */
    public boolean isSoft() {
        return false;
    }

    @NotNull
    @Override
    public Object[] getVariants() {
        // In this class getFileVariants builds a new set on every call, so adding subdirectories
        // to it here leaves later calls unaffected.
        final Set<PsiFileSystemItem> items = getFileVariants();

        if (isCompleteSubDirectories()) {
            for (final PsiDirectory psiDirectory : this.getLibraries()) {
                // Subdirectories are not filtered by name, unlike files; because items is a set, a
                // directory object reached twice appears once.
                ContainerUtil.addAll(items, psiDirectory.getSubdirectories());
            }
        }

        return ArrayUtil.toObjectArray(items);
    }

    /**
     * Subclasses return false to offer only files, without library subdirectories.
     */
    protected boolean isCompleteSubDirectories() {
        return true;
    }

    protected Set<PsiFileSystemItem> getFileVariants() {
        final Set<PsiFileSystemItem> variants = new HashSet<PsiFileSystemItem>();

        // names of files already added; the first library providing a name wins
        final Set<String> addedItems = new HashSet<String>();

        final Collection<PsiDirectory> directories = this.getLibraries();
        for (final PsiDirectory directory : directories) {
            for (final PsiFile file : directory.getFiles()) {
                // If libraries A and B both contain x.css, only the file from whichever directory
                // the loop meets first is offered; that order comes from the set returned by
                // getLibraries.
                if (!addedItems.contains(file.getName())) {
                    variants.add(file);
                    addedItems.add(file.getName());
                }
            }
        }
        return variants;
    }

    /**
     * Searched by both getVariants and multiResolve; an empty set gives no variants and no resolve
     * results.
     */
    public abstract Set<PsiDirectory> getLibraries();

    @NotNull
    @Override
    public ResolveResult[] multiResolve(final boolean incompleteCode) {
        final Collection<PsiDirectory> libraries = getLibraries();
        final String name = getValue();

        final Set<ResolveResult> resolveResults = new HashSet<ResolveResult>();
        for (final PsiDirectory psiDirectory : libraries) {
            // Each library holding a file named exactly the reference value adds one result, so
            // two libraries that both contain logo.png give two results.
            final PsiFile psiFile = psiDirectory.findFile(name);
            if (null != psiFile) {
                resolveResults.add(new PsiElementResolveResult(psiFile));
            }
        }
        // An empty array, when no library has the file, leaves the reference unresolved, and the
        // message pattern below is then used.
        return resolveResults.toArray(new ResolveResult[resolveResults.size()]);
    }

    @NotNull
    @Override
    public String getUnresolvedMessagePattern() {
        return FacesBundle.message("cannot.find.library.name");
    }
}
