// Stand-in of the host platform: finds annotated Java members of a project and gives them as JAM elements.
package com.intellij.jam;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiJavaFile;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.semantic.SemKey;
import host.JavaSupport;

import java.util.ArrayList;
import java.util.List;

public class JamService {
  public static final SemKey<JamElement> JAM_ALIASING_ELEMENT_KEY = SemKey.createKey("JamAliasingElement");
  private final Project myProject;

  private JamService(Project project) {
    myProject = project;
  }

  /**
   * This stub makes a new instance on each call, unlike the platform, where JamService is one
   * service per project.
   */
  public static JamService getJamService(Project project) {
    return new JamService(project);
  }

  /** Classes carrying the annotation, as instances of the meta's class: sources, and library classes when the scope holds libraries. */
  public <T> List<T> getJamClassElements(JamClassMeta<T> meta, String annotation, GlobalSearchScope scope) {
    List<T> result = new ArrayList<>();
    for (PsiClass aClass : getClasses(scope)) {
      if (AnnotationUtil.findAnnotation(aClass, annotation) != null) result.add(meta.createJamElement(aClass));
    }
    return result;
  }

  public <T> List<T> getJamMethodElements(JamMethodMeta<T> meta, String annotation, GlobalSearchScope scope) {
    List<T> result = new ArrayList<>();
    for (PsiClass aClass : getClasses(scope)) {
      for (PsiMethod method : aClass.getMethods()) {
        if (AnnotationUtil.findAnnotation(method, annotation) != null) result.add(meta.createJamElement(method));
      }
    }
    return result;
  }

  private List<PsiClass> getClasses(GlobalSearchScope scope) {
    List<PsiClass> result = new ArrayList<>();
    for (PsiJavaFile file : JavaSupport.get(myProject).getSourceFiles()) {
      if (scope.contains(file.getVirtualFile())) result.addAll(JavaSupport.allClasses(file));
    }
    if (scope.isSearchInLibraries()) result.addAll(JavaSupport.get(myProject).getLibraryClasses());
    return result;
  }
}
