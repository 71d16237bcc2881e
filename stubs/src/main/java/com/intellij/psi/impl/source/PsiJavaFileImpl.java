// Stand-in of the host platform: a Java source file, parsed with JavaParser; its nodes are given as PSI elements.
package com.intellij.psi.impl.source;

import com.github.javaparser.Position;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.*;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.LiteralExpr;
import com.github.javaparser.ast.expr.MethodCallExpr;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.*;
import host.*;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Elements are wrappers over a JavaParser parse of the text, made once per node and parse, not the
 * platform's own Java PSI tree.
 */
public class PsiJavaFileImpl extends PsiFileImpl implements PsiJavaFile {
  private final Map<Node, PsiElement> myElements = new IdentityHashMap<>();
  private CompilationUnit myUnit;
  private String myParsedText;
  private int[] myLineStarts;

  public PsiJavaFileImpl(VirtualFile file, PsiManager manager) {
    super(file, manager);
  }

  /** The parse of the current text; a file that does not parse gives an empty unit. */
  public synchronized CompilationUnit getUnit() {
    String text = getText();
    if (text != myParsedText) {
      myParsedText = text;
      myElements.clear();
      myUnit = JavaSupport.get(getProject()).parse(text);
      List<Integer> starts = new ArrayList<>(List.of(0));
      for (int i = 0; i < text.length(); i++) {
        char c = text.charAt(i);
        if (c == '\n' || c == '\r' && (i + 1 == text.length() || text.charAt(i + 1) != '\n')) starts.add(i + 1);
      }
      myLineStarts = starts.stream().mapToInt(Integer::intValue).toArray();
    }
    return myUnit;
  }

  public PsiClass[] getClasses() {
    return getUnit().getTypes().stream().map(this::wrap).toArray(PsiClass[]::new);
  }

  public PsiElement[] getChildren() {
    return getUnit().getChildNodes().stream().map(this::wrap).toArray(PsiElement[]::new);
  }

  /**
   * Returns the deepest node whose range holds the offset, not the leaf token the platform gives,
   * and null where no top-level node covers the offset, such as whitespace between declarations.
   */
  public PsiElement findElementAt(int offset) {
    Node node = getUnit();
    boolean found = true;
    while (found) {
      found = false;
      for (Node child : node.getChildNodes()) {
        TextRange range = getRange(child);
        if (range != null && range.getStartOffset() <= offset && offset < range.getEndOffset()) {
          node = child;
          found = true;
          break;
        }
      }
    }
    return node == getUnit() ? null : wrap(node);
  }

  public TextRange getRange(Node node) {
    getUnit();
    return node.getRange().map(r -> new TextRange(offset(r.begin), offset(r.end) + 1)).orElse(null);
  }

  private int offset(Position p) {
    return Math.min(myLineStarts[Math.min(p.line, myLineStarts.length) - 1] + p.column - 1, myParsedText.length());
  }

  @SuppressWarnings("unchecked")
  public <T extends PsiElement> T wrap(Node node) {
    if (node instanceof CompilationUnit) return (T)this;
    return (T)myElements.computeIfAbsent(node, n -> {
      if (n instanceof TypeDeclaration) return new JavaClassImpl(this, n);
      if (n instanceof CallableDeclaration) return new JavaMethodImpl(this, n);
      if (n instanceof VariableDeclarator && n.getParentNode().orElse(null) instanceof FieldDeclaration) return new JavaFieldImpl(this, n);
      if (n instanceof Parameter) return new JavaParameterImpl(this, n);
      if (n instanceof AnnotationExpr) return new JavaAnnotationImpl(this, n);
      if (n instanceof LiteralExpr) return new JavaLiteralImpl(this, n);
      if (n instanceof MethodCallExpr) return new JavaCallImpl(this, n);
      return n instanceof Expression ? new JavaExpressionImpl(this, n) : new JavaElement(this, n);
    });
  }
}
