package com.intellij.jsf.references;

import com.intellij.jsf.utils.JsfCommonUtils;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.ResolveResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * References of a separated resource identifier such as "css/site.css": each segment is a
 * JsfResourceDirectoryReference, the first one resolving among the library directories. When the
 * identifier names a resource, its last segment is a file in the directories the segment before it
 * resolved to.
 */
public class JsfResourceIdentifierReferenceSet {
  private final PsiElement myElement;
  private final Collection<PsiDirectory> myLibraryDirectories;
  private final List<PsiReference> myReferences = new ArrayList<PsiReference>();

  /**
   * Every segment is a directory; the first one is looked up in the "resources" directories of the
   * element's module. The text is taken without surrounding whitespace, startOffset being where it
   * starts.
   */
  public JsfResourceIdentifierReferenceSet(@NotNull final PsiElement element, @NotNull final String text, final char separator,
                                           final int startOffset) {
    // lastIsResource is false here, so every segment, the last included, is a directory reference.
    this(element, text.trim(), separator, startOffset,
         JsfCommonUtils.collectDirectories(ModuleUtilCore.findModuleForPsiElement(element), JsfCommonUtils.RESOURCES_DIRECTORY), false);
  }

  public JsfResourceIdentifierReferenceSet(@NotNull final PsiElement element, @NotNull final String text, final char separator,
                                           final int startOffset, @Nullable final Collection<PsiDirectory> libraryDirectories,
                                           final boolean lastIsResource) {
    myElement = element;
    myLibraryDirectories = libraryDirectories;
    int start = 0;
    // Builds one reference per segment, and index equals its position in myReferences.
    // "css/site.css" at startOffset 0 with lastIsResource gives a directory reference over [0,3)
    // and a resource reference over [4,12). Empty text still gives one empty segment.
    for (int index = 0; ; index++) {
      final int separatorIndex = text.indexOf(separator, start);
      final int end = separatorIndex < 0 ? text.length() : separatorIndex;
      final TextRange range = new TextRange(startOffset + start, startOffset + end);
      // Only the final segment, and only when lastIsResource is set, is a file.
      if (separatorIndex < 0 && lastIsResource) {
        myReferences.add(new ResourceFileReference(range, index));
        break;
      }
      // The directory reference gets this set so it can reach earlier segments by index.
      myReferences.add(new JsfResourceDirectoryReference(this, range, index));
      if (separatorIndex < 0) break;
      start = end + 1;
    }
  }

  public PsiElement getElement() {
    return myElement;
  }

  public boolean isSoft() {
    return false;
  }

  @Nullable
  public Collection<PsiDirectory> getResourceLibraryDirectories() {
    return myLibraryDirectories;
  }

  /**
   * Valid indexes run from 0 to the number of segments minus one.
   */
  public PsiReference getReference(final int index) {
    return myReferences.get(index);
  }

  @NotNull
  public PsiReference[] getPsiReferences() {
    return myReferences.toArray(new PsiReference[myReferences.size()]);
  }

  /**
   * The resource file itself: looked up in the library directories, or in the directories the
   * previous segment resolved to.
   */
  private class ResourceFileReference extends JsfResourceNameReference<PsiElement> {
    private final int myIndex;

    ResourceFileReference(final TextRange range, final int index) {
      super(JsfResourceIdentifierReferenceSet.this.getElement(), range, false);
      myIndex = index;
    }

    @Override
    public Set<PsiDirectory> getLibraries() {
      final Set<PsiDirectory> directories = new LinkedHashSet<PsiDirectory>();
      // The first segment has no predecessor, so it searches the library directories; null library
      // directories give an empty set.
      if (myIndex == 0) {
        if (myLibraryDirectories != null) directories.addAll(myLibraryDirectories);
        return directories;
      }
      // The cast holds because every reference before the last one is a
      // JsfResourceDirectoryReference. Directories are kept in resolve order, and repeats are
      // dropped.
      for (final ResolveResult result : ((JsfResourceDirectoryReference)getReference(myIndex - 1)).multiResolve(false)) {
        if (result.getElement() instanceof PsiDirectory) {
          directories.add((PsiDirectory)result.getElement());
        }
      }
      return directories;
    }

    @Override
    protected boolean isCompleteSubDirectories() {
      return false;
    }
  }
}
