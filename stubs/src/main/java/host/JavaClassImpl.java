// Stand-in of the host platform: a class declared in a Java source file.
package host;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.*;
import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.intellij.psi.*;
import com.intellij.psi.impl.source.PsiJavaFileImpl;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.ArrayList;
import java.util.List;

public class JavaClassImpl extends JavaElement implements PsiClass {
  public JavaClassImpl(PsiJavaFileImpl file, Node node) {
    super(file, node);
  }

  private TypeDeclaration<?> decl() {
    return (TypeDeclaration<?>)myNode;
  }

  public String getName() {
    return decl().getNameAsString();
  }

  public String getQualifiedName() {
    return decl().getFullyQualifiedName().orElse(null);
  }

  public PsiClass getContainingClass() {
    return getClassOf(myNode);
  }

  public PsiAnnotation[] getAnnotations() {
    return annotationsOf(myNode);
  }

  public PsiMethod[] getMethods() {
    List<PsiMethod> result = new ArrayList<>();
    decl().getConstructors().forEach(c -> result.add(myFile.wrap(c)));
    decl().getMethods().forEach(m -> result.add(myFile.wrap(m)));
    return result.toArray(PsiMethod.EMPTY_ARRAY);
  }

  public PsiField[] getFields() {
    return decl().getFields().stream().flatMap(f -> f.getVariables().stream()).map(myFile::wrap).toArray(PsiField[]::new);
  }

  public PsiClass[] getInnerClasses() {
    return decl().getMembers().stream().filter(m -> m instanceof TypeDeclaration).map(myFile::wrap).toArray(PsiClass[]::new);
  }

  public PsiMethod[] getAllMethods() {
    return JavaSupport.allMethods(this);
  }

  public PsiClass[] getSupers() {
    List<String> names = new ArrayList<>();
    List<ClassOrInterfaceType> types = new ArrayList<>();
    // A record falls in neither branch, so its implemented interfaces and its java.lang.Record
    // super are left out; IntelliJ lists them.
    if (myNode instanceof ClassOrInterfaceDeclaration c) {
      types.addAll(c.getExtendedTypes());
      types.addAll(c.getImplementedTypes());
      if (!c.isInterface() && c.getExtendedTypes().isEmpty()) names.add("java.lang.Object");
    }
    else if (myNode instanceof EnumDeclaration e) {
      types.addAll(e.getImplementedTypes());
      names.add("java.lang.Enum");
    }
    for (ClassOrInterfaceType type : types) {
      try {
        names.add(type.resolve().asReferenceType().getQualifiedName());
      }
      catch (RuntimeException e) {
        names.add(type.getNameWithScope());
      }
    }
    JavaPsiFacade facade = JavaPsiFacade.getInstance(getProject());
    return names.stream().map(n -> facade.findClass(n, GlobalSearchScope.allScope(getProject())))
      .filter(c -> c != null).toArray(PsiClass[]::new);
  }
}
