// Stand-in of the host platform: a node of a parsed Java file as a PSI element.
package host;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.expr.MethodCallExpr;
import com.github.javaparser.ast.nodeTypes.NodeWithAnnotations;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.impl.source.PsiJavaFileImpl;

public class JavaElement extends PsiElementBase {
  protected final PsiJavaFileImpl myFile;
  protected final Node myNode;

  public JavaElement(PsiJavaFileImpl file, Node node) {
    myFile = file;
    myNode = node;
  }

  public Node getNode() {
    return myNode;
  }

  /** An argument's parent is the call's argument list. */
  public PsiElement getParent() {
    Node parent = myNode.getParentNode().orElse(null);
    if (parent instanceof MethodCallExpr call && call.getArguments().stream().anyMatch(a -> a == myNode)) return myFile.<JavaCallImpl>wrap(parent).getArgumentList();
    return parent == null ? null : myFile.wrap(parent);
  }

  public PsiFile getContainingFile() {
    return myFile;
  }

  public PsiElement[] getChildren() {
    // Only syntax nodes are listed; IntelliJ also lists tokens, whitespace and comments as
    // children.
    return myNode.getChildNodes().stream().map(myFile::wrap).toArray(PsiElement[]::new);
  }

  public TextRange getTextRange() {
    return myFile.getRange(myNode);
  }

  public String getText() {
    TextRange range = getTextRange();
    return range == null ? "" : range.substring(myFile.getText());
  }

  public boolean isValid() {
    return myFile.isValid() && myNode.findCompilationUnit().orElse(null) == myFile.getUnit();
  }

  protected PsiClass getClassOf(Node node) {
    Node parent = node.getParentNode().orElse(null);
    return parent instanceof com.github.javaparser.ast.body.TypeDeclaration ? myFile.wrap(parent) : null;
  }

  protected PsiAnnotation[] annotationsOf(Node node) {
    return ((NodeWithAnnotations<?>)node).getAnnotations().stream().map(myFile::wrap).toArray(PsiAnnotation[]::new);
  }

  public String toString() {
    return getClass().getSimpleName() + ":" + getText();
  }
}
