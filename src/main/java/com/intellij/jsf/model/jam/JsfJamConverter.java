/*
 * Reads a @FacesConverter class through JAM. The converter id comes straight from the annotation's
 * value attribute. The converted type is found by taking the forClass text and trying it as a
 * class name in a fixed order. JAM supplies the abstract PSI accessors, and each method reads the
 * annotation from the class again on every call.
 */
package com.intellij.jsf.model.jam;

import com.intellij.jam.JamElement;
import com.intellij.jam.annotations.JamPsiConnector;
import com.intellij.jam.annotations.JamPsiValidity;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.jsf.model.common.JsfCommonConverter;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.psi.search.GlobalSearchScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A class annotated @FacesConverter: its value is the converter id, its forClass the type it
 * converts.
 */
public abstract class JsfJamConverter implements JamElement, JsfCommonConverter {
  /**
   * Metadata under which JAM knows this element type.
   */
  public static final JamClassMeta<JsfJamConverter> META = new JamClassMeta<JsfJamConverter>(null, JsfJamConverter.class, null);
  private static final JamStringAttributeMeta.Single<String> VALUE_META = JamAttributeMeta.singleString("value");
  /**
   * Only value is registered as an attribute meta; forClass is read from the annotation's PSI
   * instead.
   */
  private static final JamAnnotationMeta ANNOTATION_META = new JamAnnotationMeta("javax.faces.convert.FacesConverter").addAttribute(VALUE_META);

  @JamPsiConnector
  @NotNull
  public abstract PsiClass getPsiElement();

  @JamPsiValidity
  public abstract boolean isPsiValid();

  @Nullable
  public String getConverterId() {
    // Null when the annotation has no value attribute.
    return ANNOTATION_META.getAttribute(getPsiElement(), VALUE_META).getStringValue();
  }

  /**
   * The class written as "forClass = Foo.class", looked up by its name as written, in java.lang
   * and in the converter's package.
   */
  @Nullable
  public PsiType getForClass() {
    final PsiAnnotation annotation = ANNOTATION_META.getAnnotation(getPsiElement());
    final PsiElement value = annotation == null ? null : annotation.findDeclaredAttributeValue("forClass");
    // No annotation, or no forClass attribute, leaves the type unknown.
    if (value == null || value.getText() == null) return null;
    // Strips the class literal suffix: "Integer.class" becomes "Integer" and
    // "java.util.Date.class" becomes "java.util.Date".
    final String name = StringUtil.trimEnd(value.getText().trim(), ".class");
    final String qualifiedName = getPsiElement().getQualifiedName();
    final String packageName = qualifiedName == null ? "" : StringUtil.getPackageName(qualifiedName);
    final JavaPsiFacade facade = JavaPsiFacade.getInstance(getPsiElement().getProject());
    final GlobalSearchScope scope = GlobalSearchScope.allScope(getPsiElement().getProject());
    // The first candidate found wins. For example, forClass = Integer.class in package com.x tries
    // "Integer", then "java.lang.Integer", then "com.x.Integer".
    for (String candidate : new String[]{name, "java.lang." + name, packageName + "." + name}) {
      final PsiClass aClass = facade.findClass(candidate, scope);
      if (aClass != null) return facade.getElementFactory().createType(aClass);
    }
    return null;
  }

  /**
   * The annotated class itself stands for the converter.
   */
  public PsiElement getIdentifyingElement() {
    return getPsiElement();
  }
}
