// Stand-in of the host platform: an annotation in a Java source file.
package host;

import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.expr.MemberValuePair;
import com.github.javaparser.ast.expr.NormalAnnotationExpr;
import com.github.javaparser.ast.expr.SingleMemberAnnotationExpr;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.source.PsiJavaFileImpl;

public class JavaAnnotationImpl extends JavaElement implements PsiAnnotation {
  public JavaAnnotationImpl(PsiJavaFileImpl file, Node node) {
    super(file, node);
  }

  /** Resolved by the symbol solver; when the annotation type is not found, by the single-type imports. */
  public String getQualifiedName() {
    AnnotationExpr annotation = (AnnotationExpr)myNode;
    try {
      return annotation.resolve().getQualifiedName();
    }
    catch (RuntimeException e) {
      String name = annotation.getNameAsString();
      for (ImportDeclaration imp : myFile.getUnit().getImports()) {
        if (!imp.isAsterisk() && !imp.isStatic() && imp.getName().getIdentifier().equals(name)) return imp.getNameAsString();
      }
      return name;
    }
  }

  public PsiElement findDeclaredAttributeValue(String attributeName) {
    String name = attributeName == null ? "value" : attributeName;
    if (myNode instanceof SingleMemberAnnotationExpr s && name.equals("value")) return myFile.wrap(s.getMemberValue());
    if (myNode instanceof NormalAnnotationExpr a) {
      for (MemberValuePair pair : a.getPairs()) {
        if (pair.getNameAsString().equals(name)) return myFile.wrap(pair.getValue());
      }
    }
    return null;
  }
}
