// Stand-in of the host platform: access to the Java classes of a project.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;
import host.JavaSupport;
import org.jetbrains.annotations.Nullable;

public class JavaPsiFacade {
  private final Project myProject;

  private JavaPsiFacade(Project project) {
    myProject = project;
  }

  public static JavaPsiFacade getInstance(Project project) {
    return new JavaPsiFacade(project);
  }

  public static PsiElementFactory getElementFactory(Project project) {
    return new PsiElementFactory(project);
  }

  @Nullable
  public PsiClass findClass(String qualifiedName, GlobalSearchScope scope) {
    return JavaSupport.get(myProject).findClass(qualifiedName, scope);
  }

  public PsiElementFactory getElementFactory() {
    return new PsiElementFactory(myProject);
  }
}
