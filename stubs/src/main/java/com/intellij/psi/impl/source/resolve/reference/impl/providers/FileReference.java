// Stand-in of the host platform: one segment of a path, resolved in the directories of the previous segment.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.javaee.web.WebUtil;
import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.*;
import com.intellij.psi.jsp.WebDirectoryElementImpl;
import com.intellij.util.IncorrectOperationException;
import java.util.*;

public class FileReference extends PsiPolyVariantReferenceBase<PsiElement> {
  private final FileReferenceSet myFileReferenceSet;
  private final int myIndex;
  private final String myText;

  public FileReference(FileReferenceSet fileReferenceSet, TextRange range, int index, String text) {
    super(fileReferenceSet.getElement(), range, false);
    myFileReferenceSet = fileReferenceSet;
    myIndex = index;
    myText = text;
  }

  public boolean isLast() {
    return myIndex == myFileReferenceSet.getAllReferences().length - 1;
  }

  public boolean isSoft() {
    return myFileReferenceSet.isSoft();
  }

  public Collection<PsiFileSystemItem> getContexts() {
    if (myIndex == 0) return myFileReferenceSet.getDefaultContexts();
    List<PsiFileSystemItem> contexts = new ArrayList<>();
    for (ResolveResult result : myFileReferenceSet.getAllReferences()[myIndex - 1].multiResolve(false)) {
      if (result.getElement() instanceof PsiDirectory) contexts.add((PsiDirectory)result.getElement());
    }
    return contexts;
  }

  public ResolveResult[] multiResolve(boolean incompleteCode) {
    Collection<ResolveResult> result = new LinkedHashSet<>();
    for (PsiFileSystemItem context : getContexts()) {
      innerResolveInContext(myText, context, result, true);
    }
    return result.toArray(ResolveResult.EMPTY_ARRAY);
  }

  /**
   * The caseSensitive flag is ignored here, so names always match exactly through findSubdirectory
   * and findFile, whereas the platform's FileReference can match names without regard to case when
   * the flag is false.
   */
  public void innerResolveInContext(String text, PsiFileSystemItem context, Collection<ResolveResult> result,
                                    boolean caseSensitive) {
    if (!(context instanceof PsiDirectory)) return;
    PsiDirectory directory = (PsiDirectory)context;
    PsiElement found = text.isEmpty() || text.equals(".") ? directory
                       : text.equals("..") ? directory.getParentDirectory()
                       : directory.findSubdirectory(text) != null ? directory.findSubdirectory(text) : directory.findFile(text);
    if (found != null) result.add(new PsiElementResolveResult(found));
  }

  public Object[] getVariants() {
    List<Object> variants = new ArrayList<>();
    for (PsiFileSystemItem context : getContexts()) {
      if (!(context instanceof PsiDirectory)) continue;
      List<PsiFileSystemItem> children = new ArrayList<>(List.of(((PsiDirectory)context).getSubdirectories()));
      children.addAll(List.of(((PsiDirectory)context).getFiles()));
      for (PsiFileSystemItem child : children) {
        // Folders of a web root are offered as web directory elements.
        PsiFileSystemItem item = child.isDirectory() && isInWebRoot(child) ? new WebDirectoryElementImpl(child) : child;
        if (myFileReferenceSet.getReferenceCompletionFilter().value(item)) variants.add(createLookupItem(item));
      }
    }
    return variants.toArray();
  }

  private static boolean isInWebRoot(PsiFileSystemItem item) {
    WebFacet facet = WebUtil.getWebFacet(item.getVirtualFile(), item.getProject());
    return facet != null && WebUtil.findParentWebRoot(item.getVirtualFile(), facet.getWebRoots()) != null;
  }

  protected Object createLookupItem(PsiElement candidate) {
    return LookupElementBuilder.create(candidate, ((PsiFileSystemItem)candidate).getName());
  }

  public PsiElement handleElementRename(String newElementName) throws IncorrectOperationException {
    return rename(newElementName);
  }

  protected PsiElement rename(String newName) throws IncorrectOperationException {
    return super.handleElementRename(newName);
  }
}
