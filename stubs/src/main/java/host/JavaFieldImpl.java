// Stand-in of the host platform: a field (one variable of a field declaration) in a Java source file.
package host;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.source.PsiJavaFileImpl;

public class JavaFieldImpl extends JavaElement implements PsiField {
  public JavaFieldImpl(PsiJavaFileImpl file, Node node) {
    super(file, node);
  }

  public String getName() {
    return ((VariableDeclarator)myNode).getNameAsString();
  }

  public PsiType getType() {
    return JavaSupport.get(getProject()).type(((VariableDeclarator)myNode).getType());
  }

  public PsiClass getContainingClass() {
    return getClassOf(myNode.getParentNode().get());
  }

  public PsiAnnotation[] getAnnotations() {
    return annotationsOf(myNode.getParentNode().get());
  }
}
