// Stand-in of the host platform: a literal in a Java source file; its references come from the registered providers.
package host;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.expr.*;
import com.intellij.psi.PsiLiteralExpression;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.source.PsiJavaFileImpl;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;

public class JavaLiteralImpl extends JavaElement implements PsiLiteralExpression {
  public JavaLiteralImpl(PsiJavaFileImpl file, Node node) {
    super(file, node);
  }

  public Object getValue() {
    if (myNode instanceof StringLiteralExpr s) return s.asString();
    if (myNode instanceof TextBlockLiteralExpr t) return t.asString();
    if (myNode instanceof IntegerLiteralExpr i) return i.asNumber();
    if (myNode instanceof LongLiteralExpr l) return l.asNumber();
    // A float literal also lands here and gives a Double, while the platform gives a Float.
    if (myNode instanceof DoubleLiteralExpr d) return d.asDouble();
    if (myNode instanceof CharLiteralExpr c) return c.asChar();
    if (myNode instanceof BooleanLiteralExpr b) return b.getValue();
    return null;
  }

  public PsiReference[] getReferences() {
    return ReferenceProvidersRegistry.getReferencesFromProviders(this);
  }
}
