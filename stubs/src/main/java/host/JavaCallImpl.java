// Stand-in of the host platform: a method call in a Java source file; its arguments sit in an argument list element.
package host;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.expr.MethodCallExpr;
import com.github.javaparser.resolution.declarations.ResolvedMethodDeclaration;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.*;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.impl.source.PsiJavaFileImpl;
import com.intellij.psi.search.GlobalSearchScope;

public class JavaCallImpl extends JavaElement implements PsiMethodCallExpression {
  private final PsiExpressionList myArguments = new Arguments();

  public JavaCallImpl(PsiJavaFileImpl file, Node node) {
    super(file, node);
  }

  private MethodCallExpr call() {
    return (MethodCallExpr)myNode;
  }

  public PsiElement[] getChildren() {
    return call().getScope().<PsiElement[]>map(s -> new PsiElement[]{myFile.wrap(s), myArguments}).orElse(new PsiElement[]{myArguments});
  }

  public PsiExpressionList getArgumentList() {
    return myArguments;
  }

  public PsiReferenceExpression getMethodExpression() {
    return () -> call().getNameAsString();
  }

  /** The called method, found by the symbol solver, then by name and number of parameters in its class. */
  public PsiMethod resolveMethod() {
    try {
      ResolvedMethodDeclaration method = call().resolve();
      PsiClass aClass = JavaPsiFacade.getInstance(getProject()).findClass(method.declaringType().getQualifiedName(), GlobalSearchScope.allScope(getProject()));
      for (PsiMethod m : aClass == null ? PsiMethod.EMPTY_ARRAY : aClass.getMethods()) {
        if (m.getName().equals(method.getName()) && m.getParameterList().getParametersCount() == method.getNumberOfParams()) return m;
      }
    }
    catch (RuntimeException ignored) {
    }
    return null;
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
