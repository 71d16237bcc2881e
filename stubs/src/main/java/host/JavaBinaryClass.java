// Stand-in of the host platform: a class of a library jar or of the JDK, read by the symbol solver.
package host;

import com.github.javaparser.resolution.declarations.ResolvedMethodDeclaration;
import com.github.javaparser.resolution.declarations.ResolvedReferenceTypeDeclaration;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.JarFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.*;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.search.GlobalSearchScope;
import javassist.bytecode.AnnotationsAttribute;
import javassist.bytecode.ClassFile;
import javassist.bytecode.annotation.Annotation;
import javassist.bytecode.annotation.MemberValue;
import javassist.bytecode.annotation.StringMemberValue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JavaBinaryClass extends PsiElementBase implements PsiClass {
  private final JavaSupport mySupport;
  private final ResolvedReferenceTypeDeclaration myDecl;
  private final String myJar;
  private PsiMethod[] myMethods;
  private PsiAnnotation[] myAnnotations;

  JavaBinaryClass(JavaSupport support, ResolvedReferenceTypeDeclaration decl, String jarPath) {
    mySupport = support;
    myDecl = decl;
    myJar = jarPath;
  }

  public Project getProject() {
    return mySupport.getProject();
  }

  /** The class file in its jar; null for a JDK class. */
  private VirtualFile getClassFile() {
    if (myJar == null) return null;
    String path = myDecl.getPackageName().replace('.', '/') + "/" + myDecl.getClassName().replace('.', '$') + ".class";
    return JarFileSystem.getInstance().findFileByPath(myJar + "!/" + path.replaceFirst("^/", ""));
  }

  public PsiFile getContainingFile() {
    VirtualFile file = getClassFile();
    return file == null ? null : PsiManager.getInstance(getProject()).findFile(file);
  }

  /** The class file's runtime-visible annotations, read with Javassist. */
  public synchronized PsiAnnotation[] getAnnotations() {
    // Only runtime-visible annotations are read. A JDK class has no class file here, so it gets
    // none. IntelliJ also shows class-retention annotations, and the annotations of JDK classes.
    if (myAnnotations == null) {
      List<PsiAnnotation> result = new ArrayList<>();
      VirtualFile file = getClassFile();
      try {
        ClassFile classFile = file == null ? null : new ClassFile(new DataInputStream(new ByteArrayInputStream(file.contentsToByteArray())));
        AnnotationsAttribute attribute = classFile == null ? null : (AnnotationsAttribute)classFile.getAttribute(AnnotationsAttribute.visibleTag);
        for (Annotation annotation : attribute == null ? new Annotation[0] : attribute.getAnnotations()) result.add(new BinaryAnnotation(annotation));
      }
      catch (IOException ignored) {
      }
      myAnnotations = result.toArray(new PsiAnnotation[0]);
    }
    return myAnnotations;
  }

  public PsiElement getParent() {
    return getContainingFile();
  }

  public String getName() {
    return myDecl.getName();
  }

  public String getQualifiedName() {
    return myDecl.getQualifiedName();
  }

  public PsiClass getContainingClass() {
    // This is null even for a nested class, and getParent then gives the file. IntelliJ gives the
    // enclosing class for both.
    return null;
  }

  public synchronized PsiMethod[] getMethods() {
    if (myMethods == null) {
      List<PsiMethod> result = new ArrayList<>();
      // Constructors are not listed, as getDeclaredMethods leaves them out; IntelliJ's getMethods
      // includes them.
      for (ResolvedMethodDeclaration m : myDecl.getDeclaredMethods()) result.add(new Method(m));
      myMethods = result.toArray(PsiMethod.EMPTY_ARRAY);
    }
    return myMethods;
  }

  public PsiField[] getFields() {
    // Always empty; IntelliJ lists the fields of the compiled class.
    return new PsiField[0];
  }

  public PsiClass[] getInnerClasses() {
    // Always empty; IntelliJ lists the nested classes of the compiled class.
    return PsiClass.EMPTY_ARRAY;
  }

  public PsiMethod[] getAllMethods() {
    return JavaSupport.allMethods(this);
  }

  public PsiClass[] getSupers() {
    List<PsiClass> result = new ArrayList<>();
    myDecl.getAncestors(true).forEach(t -> {
      PsiClass c = mySupport.findClass(t.getQualifiedName(), GlobalSearchScope.allScope(getProject()));
      if (c != null) result.add(c);
    });
    return result.toArray(PsiClass.EMPTY_ARRAY);
  }

  public boolean equals(Object o) {
    return o instanceof JavaBinaryClass c && c.getQualifiedName().equals(getQualifiedName());
  }

  public int hashCode() {
    return getQualifiedName().hashCode();
  }

  public String toString() {
    return "PsiClass:" + getQualifiedName();
  }

  private class BinaryAnnotation extends PsiElementBase implements PsiAnnotation {
    private final Annotation myAnnotation;

    BinaryAnnotation(Annotation annotation) {
      myAnnotation = annotation;
    }

    public String getQualifiedName() {
      return myAnnotation.getTypeName();
    }

    /** A string value, as a literal; values of other kinds are not read. */
    public PsiElement findDeclaredAttributeValue(String attributeName) {
      MemberValue value = myAnnotation.getMemberValue(attributeName == null ? "value" : attributeName);
      // An attribute whose value is not a string gives null here; IntelliJ returns values of every
      // kind.
      if (!(value instanceof StringMemberValue)) return null;
      return new PsiLiteral() {
        public Object getValue() {
          return ((StringMemberValue)value).getValue();
        }

        public PsiElement getParent() {
          return BinaryAnnotation.this;
        }
      };
    }

    public PsiElement getParent() {
      return JavaBinaryClass.this;
    }
  }

  private class Method extends PsiElementBase implements PsiMethod {
    private final ResolvedMethodDeclaration myMethod;

    Method(ResolvedMethodDeclaration method) {
      myMethod = method;
    }

    public String getName() {
      return myMethod.getName();
    }

    public PsiType getReturnType() {
      try {
        return mySupport.type(myMethod.getReturnType());
      }
      catch (RuntimeException e) {
        return mySupport.classType("java.lang.Object");
      }
    }

    public PsiParameterList getParameterList() {
      return () -> {
        List<PsiParameter> result = new ArrayList<>();
        for (int i = 0; i < myMethod.getNumberOfParams(); i++) {
          int index = i;
          result.add(new PsiParameter() {
            public String getName() {
              return myMethod.getParam(index).hasName() ? myMethod.getParam(index).getName() : "p" + index;
            }

            public PsiType getType() {
              try {
                return mySupport.type(myMethod.getParam(index).getType());
              }
              catch (RuntimeException e) {
                return mySupport.classType("java.lang.Object");
              }
            }
          });
        }
        return result.toArray(new PsiParameter[0]);
      };
    }

    public PsiClass getContainingClass() {
      return JavaBinaryClass.this;
    }

    public PsiElement getParent() {
      return JavaBinaryClass.this;
    }

    public PsiFile getContainingFile() {
      return JavaBinaryClass.this.getContainingFile();
    }

    public Project getProject() {
      return mySupport.getProject();
    }

    public String toString() {
      return "PsiMethod:" + getName();
    }
  }
}
