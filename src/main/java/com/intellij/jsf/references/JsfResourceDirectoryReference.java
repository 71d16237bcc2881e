/*
 * Resolves one '/'-separated segment of a JSF resource identifier to directories. The segments
 * form a chain. Segment 0 resolves against the set's resource library directories, and each later
 * segment resolves inside whatever directories the previous segment resolved to. Because several
 * roots can hold the same name, resolution returns every match. The same context feeds completion
 * with subdirectory names and feeds a quick fix that creates the missing directory.
 */
package com.intellij.jsf.references;

import com.intellij.codeInsight.daemon.EmptyResolveMessageProvider;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.LocalQuickFixProvider;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.jsf.resources.FacesBundle;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementResolveResult;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiPolyVariantReferenceBase;
import com.intellij.psi.ResolveResult;
import com.intellij.util.ArrayUtil;
import com.intellij.util.Function;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.HashSet;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JsfResourceDirectoryReference extends PsiPolyVariantReferenceBase implements EmptyResolveMessageProvider, LocalQuickFixProvider {
  /**
   * The set that owns this reference; it supplies the element, the softness, the library roots and
   * the sibling references.
   */
  private final JsfResourceIdentifierReferenceSet myReferenceSet;
  /**
   * Position in the chain: 0 means library roots, n means directories resolved by segment n-1.
   */
  private final int myIndex;


  public JsfResourceDirectoryReference(JsfResourceIdentifierReferenceSet set, final TextRange range, final int index) {
    // Element and soft flag come from the set, so every segment in one set shares them.
    super(set.getElement(), range, set.isSoft());
    myReferenceSet = set;
    myIndex = index;
  }

  @Nullable
  private Collection<PsiDirectory> getContext() {
    // Can be null when segment 0 has no library directories; every caller treats null as "nothing
    // to offer".
    return myIndex == 0 ? myReferenceSet.getResourceLibraryDirectories() : getParentDirectories();
  }

  private List<PsiDirectory> getParentDirectories() {
    // Requires the reference at index-1 to be a JsfResourceDirectoryReference. Resolving segment n
    // therefore resolves segments 0 to n-1 recursively, one step per level.
    final ResolveResult[] results = ((JsfResourceDirectoryReference)myReferenceSet.getReference(myIndex - 1)).multiResolve(false);
    // Non-directory results are dropped, so only directories act as parents for the next segment.
    return ContainerUtil.mapNotNull(results, new Function<ResolveResult, PsiDirectory>() {
      @Override
      public PsiDirectory fun(ResolveResult resolveResult) {
        final PsiElement element = resolveResult.getElement();
        if (element instanceof PsiDirectory) {
          return (PsiDirectory)element;
        }
        return null;
      }
    });
  }

  @NotNull
  public Object[] getVariants() {
    // Variants are deduplicated by name. For example, if two library roots each contain "css",
    // only the first one seen is offered.
    final Set<PsiDirectory> variants = new HashSet<PsiDirectory>();
    final Set<String> added = new HashSet<String>();
    final Collection<PsiDirectory> directories = getContext();
    if (directories != null) {
      for (final PsiDirectory directory : directories) {
        for (final PsiDirectory subDirectory : directory.getSubdirectories()) {
          if (!added.contains(subDirectory.getName())) {
            variants.add(subDirectory);
            added.add(subDirectory.getName());
          }
        }
      }
    }
    // The result is built from a HashSet, so the order of variants is not defined.
    final Object[] result = ArrayUtil.toObjectArray(variants);
    if (result == null) {
      throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "com/intellij/jsf/references/JsfResourceDirectoryReference",
                                                    "getVariants"));
    }
    return result;
  }

  @NotNull
  public String getUnresolvedMessagePattern() {
    final String message = FacesBundle.message("cannot.resolve.library");
    if (message == null) {
      throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "com/intellij/jsf/references/JsfResourceDirectoryReference",
                                                    "getUnresolvedMessagePattern"));
    }
    return message;
  }

  @NotNull
  public ResolveResult[] multiResolve(final boolean incompleteCode) {
    // Collected in a set, so the result order is not defined.
    final Set<ResolveResult> resolveResults = new HashSet<ResolveResult>();

    final Collection<PsiDirectory> parentDirectories = getContext();
    if (parentDirectories != null) {
      final String name = getValue();
      for (final PsiDirectory parentDirectory : parentDirectories) {
        // An empty first segment resolves to each library directory itself instead of to a
        // subdirectory.
        if (myIndex == 0 && name.length() == 0) {
          resolveResults.add(new PsiElementResolveResult(parentDirectory));
          continue;
        }
        // A missing subdirectory adds nothing, so a name absent from every parent resolves to an
        // empty array.
        final PsiDirectory psiDirectory = parentDirectory.findSubdirectory(name);
        if (psiDirectory != null) {
          resolveResults.add(new PsiElementResolveResult(psiDirectory));
        }
      }
    }
    final ResolveResult[] results = resolveResults.toArray(new ResolveResult[resolveResults.size()]);
    if (results == null) {
      throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "com/intellij/jsf/references/JsfResourceDirectoryReference",
                                                    "multiResolve"));
    }
    return results;
  }

  public JsfResourceIdentifierReferenceSet getReferenceSet() {
    return myReferenceSet;
  }

  @Nullable
  public LocalQuickFix[] getQuickFixes() {
    // No context means there is nowhere to create the directory, so no fix is offered.
    final Collection<PsiDirectory> context = getContext();
    if (context == null) {
      return LocalQuickFix.EMPTY_ARRAY;
    }
    // At most one fix is offered, and it targets the first writable directory in context order.
    for (final PsiDirectory psiDirectory : context) {
      if (psiDirectory.isWritable()) {
        return new LocalQuickFix[]{
          createLocalQuickFix(psiDirectory)
        };
      }
    }
     return LocalQuickFix.EMPTY_ARRAY;
  }

  private LocalQuickFix createLocalQuickFix(final PsiDirectory parentDirectory) {
    return new LocalQuickFix() {
      @NotNull
      @Override
      public String getName() {
        // The fix title includes this segment's current text.
        final String name = FacesBundle.message("create.resource.directory", getValue());
        if (name == null) {
          throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "com/intellij/jsf/references/JsfResourceDirectoryReference$1", "getName"));
        }
        return name;
      }

      @NotNull
      @Override
      public String getFamilyName() {
        final String familyName = FacesBundle.message("jsf.relocatable.resources");
        if (familyName == null) {
          throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "com/intellij/jsf/references/JsfResourceDirectoryReference$1", "getFamilyName"));
        }
        return familyName;
      }

      @Nullable
      public PsiElement getElementToMakeWritable(@NotNull final PsiFile file) {
        if (file == null) {
          throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "file", "com/intellij/jsf/references/JsfResourceDirectoryReference$1", "getElementToMakeWritable"));
        }
        // Returns null, so this fix does not ask for any element to be made writable.
        return null;
      }

      @Override
      public void applyFix(@NotNull final Project project, @NotNull final ProblemDescriptor descriptor) {
        if (project == null) {
          throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "project", "com/intellij/jsf/references/JsfResourceDirectoryReference$1", "applyFix"));
        }
        if (descriptor == null) {
          throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "descriptor", "com/intellij/jsf/references/JsfResourceDirectoryReference$1", "applyFix"));
        }
        // Creates a subdirectory named after this segment's text in the parent captured when the
        // fix was made.
        parentDirectory.createSubdirectory(getValue());
      }
    };
  }

}
