// Stand-in of the host platform: finds the references to an element by scanning the project's files.
package com.intellij.psi.search.searches;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.*;
import com.intellij.util.Processor;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class ReferencesSearch {
  private static final Set<String> EXTENSIONS = Set.of("xml", "xhtml", "jsp", "jspx", "html", "htm", "tld", "java", "properties");
  private static final ThreadLocal<Set<PsiElement>> ourSearched = ThreadLocal.withInitial(HashSet::new);

  /**
   * The query offers only forEach, while the platform's query also has findAll and findFirst.
   */
  public static Query search(PsiElement target) {
    return new Query(target);
  }

  public static class Query {
    private final PsiElement myTarget;

    Query(PsiElement target) {
      myTarget = target;
    }

    /** Feeds each reference to the processor until it returns false; a search nested in itself finds nothing. */
    public boolean forEach(Processor<? super PsiReference> processor) {
      if (!ourSearched.get().add(myTarget)) return true;
      try {
        Project project = myTarget.getProject();
        String word = myTarget instanceof PsiFileSystemItem ? ((PsiFileSystemItem)myTarget).getName() : null;
        if (word != null && word.indexOf('.') > 0) word = word.substring(0, word.indexOf('.'));
        // Files are found by walking the project's base directory for the listed extensions, not
        // through the platform's word index and the target's use scope, and only a file or
        // directory target narrows them by its name.
        for (VirtualFile file : getProjectFiles(project, EXTENSIONS)) {
          if (word != null && !loadText(file).contains(word)) continue;
          PsiFile psiFile = PsiManager.getInstance(project).findFile(file);
          if (psiFile != null && !process(psiFile, processor)) return false;
        }
        return true;
      }
      finally {
        ourSearched.get().remove(myTarget);
      }
    }

    private boolean process(PsiElement element, Processor<? super PsiReference> processor) {
      for (PsiReference reference : element.getReferences()) {
        if (reference.isReferenceTo(myTarget) && !processor.process(reference)) return false;
      }
      for (PsiElement child : element.getChildren()) {
        if (!process(child, processor)) return false;
      }
      return true;
    }
  }

  public static List<VirtualFile> getProjectFiles(Project project, Set<String> extensions) {
    List<VirtualFile> result = new ArrayList<>();
    collect(project.getBaseDir(), extensions, result);
    return result;
  }

  private static void collect(VirtualFile file, Set<String> extensions, List<VirtualFile> result) {
    if (file == null || file.getName().startsWith(".")) return;
    if (file.isDirectory()) {
      for (VirtualFile child : file.getChildren()) collect(child, extensions, result);
    }
    else if (extensions.contains(file.getExtension())) {
      result.add(file);
    }
  }

  public static String loadText(VirtualFile file) {
    try {
      return new String(file.contentsToByteArray(), StandardCharsets.UTF_8);
    }
    catch (IOException e) {
      return "";
    }
  }
}
