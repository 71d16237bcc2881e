/*
 * Models a class carrying the javax.faces.bean.ManagedBean annotation as a JAM element, giving its
 * bean name, its annotated managed-property fields and its navigation target. The bean name is the
 * annotation's name attribute or, when that is blank, the class name with a lower-case first
 * letter. getPsiTarget makes the same choice between a target over the attribute and an alias of
 * the class. META's children query finds the JsfJamManagedProperty fields, and META's POM target
 * producer hands out getPsiTarget.
 */
package com.intellij.jsf.model.jam;

import com.intellij.ide.presentation.Presentation;
import com.intellij.jam.JamElement;
import com.intellij.jam.JamPomTarget;
import com.intellij.jam.JamService;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.jam.annotations.JamPsiConnector;
import com.intellij.jam.annotations.JamPsiValidity;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamChildrenQuery;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.pom.references.PomService;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiTarget;
import com.intellij.psi.targets.AliasingPsiTarget;
import com.intellij.psi.targets.AliasingPsiTargetUtil;
import com.intellij.semantic.SemKey;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Presentation(typeName = "Managed Bean")
public abstract class JsfJamManagedBean implements JamElement {
  public static final SemKey<JsfJamManagedBean> JAM_KEY = JamService.JAM_ALIASING_ELEMENT_KEY.subKey("JsfJamManagedBean");
  public static final JamClassMeta<JsfJamManagedBean> META =
    new JamClassMeta<JsfJamManagedBean>(null, JsfJamManagedBean.class, JAM_KEY).addPomTargetProducer(
      (jsfJamManagedBean, consumer) -> consumer.consume(jsfJamManagedBean.getPsiTarget()));
  private final JamAnnotationMeta myMeta = new JamAnnotationMeta("javax.faces.bean.ManagedBean");

  public static final JamStringAttributeMeta.Single<String> NAME_VALUE_META = JamAttributeMeta.singleString("name");

  /**
   * Finds fields of the bean class that JsfJamManagedProperty.META recognizes as annotated.
   */
  private static final JamChildrenQuery<JsfJamManagedProperty> MANAGED_PROPERTIES_QUERY = JamChildrenQuery.annotatedFields(JsfJamManagedProperty.META, JsfJamManagedProperty.class);

  static {
    // Must stay after META and MANAGED_PROPERTIES_QUERY in the source, because static initializers
    // run in textual order and both fields must already be set.
    META.addChildrenQuery(MANAGED_PROPERTIES_QUERY);
  }

  /**
   * The class passed at construction. Name and default-name lookups read it, while annotation and
   * children lookups go through getPsiElement.
   */
  protected final PsiClass myClass;

  public JsfJamManagedBean(final PsiClass aClass) {
    myClass = aClass;
  }

  @NotNull
  public String getName() {
    final String nameValue = getNamedStringAttributeElement().getStringValue();
    // For a class UserBean with @ManagedBean and no name, the result is userBean; with name="cart"
    // it is cart.
    final String result = StringUtil.isEmptyOrSpaces(nameValue) ? getDefaultName() : nameValue;
    // Null here only when the default name is null, which happens when the class has no name.
    if (result == null) {
      throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "com/intellij/jsf/model/jam/JsfJamManagedBean", "getName"));
    }
    return result;
  }

  public List<JsfJamManagedProperty> getManagedProperties(){
    return MANAGED_PROPERTIES_QUERY.findChildren(PsiElementRef.real(getPsiElement()));
  }

  @NotNull
  private JamStringAttributeElement<String> getNamedStringAttributeElement() {
    // Throws rather than returning null, so getName and getPsiTarget can call getStringValue
    // without a null check.
    final JamStringAttributeElement<String> result = myMeta.getAttribute(myClass, NAME_VALUE_META);
    if (result == null) {
      throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "com/intellij/jsf/model/jam/JsfJamManagedBean", "getNamedStringAttributeElement"));
    }
    return result;
  }

  public String getDefaultName() {
    return decapitalize(myClass.getName());
  }

  private static String decapitalize(String name) {
    // Null and empty names are returned unchanged. Otherwise only the first character is lowered,
    // so URLBean becomes uRLBean.
    if (name == null || name.length() == 0) {
      return name;
    }
    char[] chars = name.toCharArray();
    chars[0] = Character.toLowerCase(chars[0]);
    return new String(chars);
  }

  public PsiNamedElement getIdentifyingPsiElement() {
    // The cast assumes the converted element is a PsiNamedElement; a null conversion result is
    // returned as null.
    return (PsiNamedElement)PomService.convertToPsi(getProject(), getPsiTarget());
  }

  private Project getProject() {
    return myClass.getProject();
  }

  public PsiTarget getPsiTarget() {
    final JamStringAttributeElement<String> namedAttributeValue = getNamedStringAttributeElement();
    // Blank covers empty and whitespace-only values, which fall back to the class-name alias.
    if (StringUtil.isEmptyOrSpaces(namedAttributeValue.getStringValue())) {
      return getAliasingPsiTarget();
    }
    return new JamPomTarget(this, namedAttributeValue);
  }

  private PsiTarget getAliasingPsiTarget() {
    return new AliasingPsiTarget(getPsiElement()) {
      public String getNameAlias(@Nullable String delegatePsiTargetName) {
        // Uses the local decapitalize, so the alias follows the same rule as getDefaultName.
        return decapitalize(delegatePsiTargetName);
      }

      @NotNull
      @Override
      public AliasingPsiTarget setAliasName(@NotNull final String newAliasName) {
        // Renames the class to the capitalized alias before updating the alias, so alias cart
        // renames the class to Cart.
        AliasingPsiTargetUtil.renameTargets(this, StringUtil.capitalize(newAliasName));
        final AliasingPsiTarget result = super.setAliasName(newAliasName);
        if (result == null) {
          throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "com/intellij/jsf/model/jam/JsfJamManagedBean$1", "setAliasName"));
        }
        return result;
      }
    };
  }

  @JamPsiConnector
  @NotNull
  public abstract PsiClass getPsiElement();

  @JamPsiValidity
  public abstract boolean isPsiValid();

  @Nullable
  public PsiAnnotation getAnnotation(){
    return myMeta.getAnnotation(getPsiElement());
  }

  public PsiElementRef<PsiAnnotation> getAnnoRef() {
    // Gives a PsiElementRef rather than the annotation itself, unlike getAnnotation.
    return myMeta.getAnnotationRef(getPsiElement());
  }
}
