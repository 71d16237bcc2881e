/*
 * Reads the name and value attributes of @ManagedProperty on a field through JAM. JAM supplies the
 * field through the abstract connector, and each getter reads the annotation again.
 */
package com.intellij.jsf.model.jam;

import com.intellij.jam.JamStringAttributeElement;
import com.intellij.jam.annotations.JamPsiConnector;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A field of a managed bean annotated @ManagedProperty.
 */
public abstract class JsfJamManagedProperty {
  /**
   * Both attribute metas are registered on META below, which is how getAttribute can find them.
   */
  private static final JamStringAttributeMeta.Single<String> NAME_META = JamAttributeMeta.singleString("name");
  private static final JamStringAttributeMeta.Single<String> VALUE_META = JamAttributeMeta.singleString("value");
  public static final JamAnnotationMeta META =
    new JamAnnotationMeta("javax.faces.bean.ManagedProperty").addAttribute(NAME_META).addAttribute(VALUE_META);

  @JamPsiConnector
  @NotNull
  public abstract PsiField getPsiElement();

  /**
   * The name attribute, or the field name when it is blank.
   */
  public String getName() {
    final String name = META.getAttribute(getPsiElement(), NAME_META).getStringValue();
    // For example, @ManagedProperty(value = "#{dao}") on a field named service, or one with name =
    // "  ", gives "service".
    return StringUtil.isEmptyOrSpaces(name) ? getPsiElement().getName() : name;
  }

  @Nullable
  public String getValue() {
    final JamStringAttributeElement<String> value = META.getAttribute(getPsiElement(), VALUE_META);
    // Null when the annotation has no value attribute.
    return value.getStringValue();
  }
}
