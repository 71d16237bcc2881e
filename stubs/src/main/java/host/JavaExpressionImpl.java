// Stand-in of the host platform: an expression in a Java source file.
package host;

import com.github.javaparser.ast.Node;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.impl.source.PsiJavaFileImpl;

public class JavaExpressionImpl extends JavaElement implements PsiExpression {
  public JavaExpressionImpl(PsiJavaFileImpl file, Node node) {
    super(file, node);
  }
}
