// Stand-in of the host platform: a method parameter in a Java source file.
package host;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.Parameter;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.source.PsiJavaFileImpl;

public class JavaParameterImpl extends JavaElement implements PsiParameter {
  public JavaParameterImpl(PsiJavaFileImpl file, Node node) {
    super(file, node);
  }

  public String getName() {
    return ((Parameter)myNode).getNameAsString();
  }

  public PsiType getType() {
    // A varargs String... gives String here; IntelliJ gives the array type String....
    return JavaSupport.get(getProject()).type(((Parameter)myNode).getType());
  }

  public PsiAnnotation[] getAnnotations() {
    return annotationsOf(myNode);
  }
}
