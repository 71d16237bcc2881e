// Stand-in of the host platform: a Java type, known by its canonical text.
package com.intellij.psi;

import com.intellij.psi.search.GlobalSearchScope;

import java.util.List;

public class PsiType {
  /**
   * A plain PsiType here, whereas the platform's VOID is a PsiPrimitiveType.
   */
  public static final PsiType VOID = new PsiType("void");
  private static final List<String> PRIMITIVES = List.of("boolean", "char", "byte", "short", "int", "long", "float", "double");
  private static final List<String> BOXES = List.of("Boolean", "Character", "Byte", "Short", "Integer", "Long", "Float", "Double");
  private final String myText;

  public PsiType(String canonicalText) {
    myText = canonicalText;
  }

  public static PsiClassType getJavaLangString(PsiManager manager, GlobalSearchScope scope) {
    return JavaPsiFacade.getElementFactory(manager.getProject()).createTypeByFQClassName("java.lang.String", scope);
  }

  public String getCanonicalText() {
    return myText;
  }

  public String getPresentableText() {
    return myText.replaceAll("([\\w$]+\\.)+", "");
  }

  public boolean equalsToText(String text) {
    return myText.equals(text);
  }

  /** Whether a value of type from can be assigned to this type (erasures, boxing, widening of numbers). */
  public boolean isAssignableFrom(PsiType from) {
    // Type arguments are erased before comparing, so List<String> accepts List<Integer> here,
    // which the platform's generics-aware check rejects.
    String to = erasure(myText), f = erasure(from.myText);
    if (to.equals(f)) return true;
    int ti = PRIMITIVES.indexOf(to), fi = PRIMITIVES.indexOf(f);
    if (ti >= 0) {
      if (fi < 0) fi = BOXES.indexOf(f.replace("java.lang.", ""));
      return fi == ti || fi > 0 && ti > 1 && fi < ti && !(fi == 1 && ti < 4);
    }
    if (fi >= 0) f = "java.lang." + BOXES.get(fi);
    if (to.equals(f) || to.equals("java.lang.Object") && !f.equals("void")) return true;
    if (!(this instanceof PsiClassType)) return false;
    PsiClass toClass = ((PsiClassType)this).resolve();
    PsiClass fromClass = from instanceof PsiClassType ? ((PsiClassType)from).resolve() : null;
    if (fi >= 0 && toClass != null) fromClass = JavaPsiFacade.getInstance(toClass.getProject()).findClass(f, GlobalSearchScope.allScope(toClass.getProject()));
    return toClass != null && fromClass != null && fromClass.isInheritor(toClass, true);
  }

  private static String erasure(String text) {
    int lt = text.indexOf('<');
    return lt < 0 ? text : text.substring(0, lt) + text.substring(text.lastIndexOf('>') + 1);
  }

  public boolean equals(Object o) {
    return o instanceof PsiType && ((PsiType)o).myText.equals(myText);
  }

  public int hashCode() {
    return myText.hashCode();
  }

  public String toString() {
    return "PsiType:" + getPresentableText();
  }
}
