// Stand-in of the host platform: a method or constructor declared in a Java source file.
package host;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.intellij.psi.*;
import com.intellij.psi.impl.source.PsiJavaFileImpl;

public class JavaMethodImpl extends JavaElement implements PsiMethod {
  public JavaMethodImpl(PsiJavaFileImpl file, Node node) {
    super(file, node);
  }

  public String getName() {
    return ((CallableDeclaration<?>)myNode).getNameAsString();
  }

  public PsiType getReturnType() {
    return myNode instanceof MethodDeclaration m ? JavaSupport.get(getProject()).type(m.getType()) : null;
  }

  public PsiParameterList getParameterList() {
    PsiMethod method = this;
    return new PsiParameterList() {
      public PsiParameter[] getParameters() {
        return ((CallableDeclaration<?>)myNode).getParameters().stream().map(myFile::wrap).toArray(PsiParameter[]::new);
      }

      public PsiElement getParent() {
        return method;
      }
    };
  }

  public PsiClass getContainingClass() {
    return getClassOf(myNode);
  }

  public PsiAnnotation[] getAnnotations() {
    return annotationsOf(myNode);
  }
}
