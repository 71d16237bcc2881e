// Stand-in of the host platform: a method call in a Java source file; its arguments sit in an argument list element.
package host;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.expr.MethodCallExpr;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.*;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.impl.source.PsiJavaFileImpl;

public class JavaCallImpl extends JavaElement implements PsiMethodCallExpression {
  private final PsiExpressionList myArguments = new Arguments();

  public JavaCallImpl(PsiJavaFileImpl file, Node node) {
    super(file, node);
  }

  private MethodCallExpr call() {
    return (MethodCallExpr)myNode;
  }

  public PsiElement[] getChildren() {
    // The children are the qualifier and the argument list. In IntelliJ they are the method
    // expression (qualifier and name together) and the argument list.
    return call().getScope().<PsiElement[]>map(s -> new PsiElement[]{myFile.wrap(s), myArguments}).orElse(new PsiElement[]{myArguments});
  }

  public PsiExpressionList getArgumentList() {
    return myArguments;
  }

  public PsiReferenceExpression getMethodExpression() {
    return () -> call().getNameAsString();
  }

  private class Arguments extends PsiElementBase implements PsiExpressionList {
    public PsiExpression[] getExpressions() {
      return call().getArguments().stream().map(myFile::wrap).toArray(PsiExpression[]::new);
    }

    public PsiElement[] getChildren() {
      return getExpressions();
    }

    public PsiElement getParent() {
      return JavaCallImpl.this;
    }

    public PsiFile getContainingFile() {
      return myFile;
    }

    public TextRange getTextRange() {
      TextRange range = JavaCallImpl.this.getTextRange();
      int start = myFile.getText().indexOf('(', range.getStartOffset() + call().getNameAsString().length());
      return new TextRange(start < 0 ? range.getStartOffset() : start, range.getEndOffset());
    }

    public String getText() {
      return getTextRange().substring(myFile.getText());
    }
  }
}
