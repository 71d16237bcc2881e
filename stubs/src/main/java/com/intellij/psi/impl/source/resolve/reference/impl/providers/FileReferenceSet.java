// Stand-in of the host platform: the '/'-separated segments of a path as file references.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.*;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.*;
import host.PluginRegistry;
import java.util.*;

public class FileReferenceSet {
  /** Extension point of the helpers that give the root directories of a file's paths. */
  public static final String HELPER_EP = "com.intellij.psi.fileReferenceHelper";
  private final String myPath;
  private final PsiElement myElement;
  private final int myStartInElement;
  private FileReference[] myReferences;

  public FileReferenceSet(String str, PsiElement element, int startInElement, PsiReferenceProvider provider,
                          boolean caseSensitive, boolean endingSlashNotAllowed) {
    // Only the path, the element and the start offset are kept; the provider, caseSensitive and
    // endingSlashNotAllowed arguments are dropped, whereas the platform's FileReferenceSet keeps
    // them and uses them when resolving and when it handles a trailing slash.
    myPath = str;
    myElement = element;
    myStartInElement = startInElement;
  }

  public PsiElement getElement() {
    return myElement;
  }

  protected boolean isSoft() {
    return false;
  }

  public boolean isAbsolutePathReference() {
    return myPath.startsWith("/");
  }

  public FileReference createFileReference(TextRange range, int index, String text) {
    return new FileReference(this, range, index, text);
  }

  protected Condition<PsiFileSystemItem> getReferenceCompletionFilter() {
    return item -> true;
  }

  /** One reference per segment; a leading '/' starts at the roots of the file's web module. */
  public FileReference[] getAllReferences() {
    if (myReferences == null) {
      List<FileReference> references = new ArrayList<>();
      int start = isAbsolutePathReference() ? 1 : 0;
      for (int index = 0; ; index++) {
        int end = myPath.indexOf('/', start);
        if (end < 0) end = myPath.length();
        references.add(createFileReference(new TextRange(myStartInElement + start, myStartInElement + end), index,
                                           myPath.substring(start, end)));
        if (end == myPath.length()) break;
        start = end + 1;
      }
      myReferences = references.toArray(new FileReference[0]);
    }
    return myReferences;
  }

  public FileReference getLastReference() {
    FileReference[] references = getAllReferences();
    return references[references.length - 1];
  }

  /** Roots from a registered helper claiming the file, else web roots (absolute path) or the file's directory. */
  public Collection<PsiFileSystemItem> getDefaultContexts() {
    PsiFile file = myElement.getContainingFile();
    if (file == null) return Collections.emptyList();
    file = file.getOriginalFile();
    VirtualFile virtualFile = file.getVirtualFile();
    Project project = file.getProject();
    if (virtualFile != null) {
      for (Object helper : PluginRegistry.getExtensions(HELPER_EP)) {
        if (helper instanceof WebFileReferenceHelper && ((WebFileReferenceHelper)helper).isMine(project, virtualFile)) {
          return ((WebFileReferenceHelper)helper).getContexts(project, virtualFile);
        }
      }
      if (isAbsolutePathReference()) return new WebFileReferenceHelper().getContexts(project, virtualFile);
    }
    PsiDirectory directory = file.getContainingDirectory();
    return directory == null ? Collections.emptyList() : Collections.singletonList(directory);
  }
}
