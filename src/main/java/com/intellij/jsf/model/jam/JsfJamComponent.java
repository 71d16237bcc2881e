/*
 * Models a class carrying the javax.faces.component.FacesComponent annotation as a JAM element and
 * exposes its component name and navigation target. META registers getPsiTarget as the POM target
 * producer. The name used for references is therefore either the annotation's value attribute or,
 * when that is blank, an alias derived from the class name. getIdentifyingPsiElement converts that
 * target back to a PSI element.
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
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.pom.references.PomService;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiTarget;
import com.intellij.psi.targets.AliasingPsiTarget;
import com.intellij.psi.targets.AliasingPsiTargetUtil;
import com.intellij.semantic.SemKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Presentation(typeName = "@FacesComponent")
public abstract class JsfJamComponent implements JamElement{
  public static final SemKey<JsfJamComponent> JAM_KEY = JamService.JAM_ALIASING_ELEMENT_KEY.subKey("JsfJamComponent");
  /**
   * The producer lambda hands exactly one target per component to the consumer: the one chosen by
   * getPsiTarget.
   */
  public static final JamClassMeta<JsfJamComponent> META = new JamClassMeta<JsfJamComponent>(null, JsfJamComponent.class, JAM_KEY).addPomTargetProducer(
    (jamComponent, consumer) -> consumer.consume(jamComponent.getPsiTarget()));

  @JamPsiConnector
  @NotNull
  public abstract PsiClass getPsiElement();

  @JamPsiValidity
  public abstract boolean isPsiValid();

  private static final JamStringAttributeMeta.Single<String> NAME_VALUE_META = JamAttributeMeta.singleString("value");
  /**
   * Created per instance; its single string attribute is what getComponentName and getPsiTarget
   * read.
   */
  private final JamAnnotationMeta myMeta = new JamAnnotationMeta("javax.faces.component.FacesComponent").addAttribute(NAME_VALUE_META);

  @Nullable
  public PsiAnnotation getAnnotation(){
    return myMeta.getAnnotation(getPsiElement());
  }

  @Nullable
  private JamStringAttributeElement<String> getNamedStringAttributeElement() {
    return myMeta == null ? null : myMeta.getAttribute(getPsiElement(), NAME_VALUE_META);
  }

  @Nullable
  public String getComponentName() {
    final JamStringAttributeElement<String> namedStringAttributeElement = getNamedStringAttributeElement();
    // Null when no attribute element is found; otherwise returns whatever the attribute holds,
    // which may be blank.
    return namedStringAttributeElement == null ? null : namedStringAttributeElement.getStringValue();
  }

  @NotNull
  public PsiElement getIdentifyingPsiElement() {
    final PsiElement result = PomService.convertToPsi(getPsiElement().getProject(), getPsiTarget());
    // Throws instead of returning null to keep the NotNull contract when the target has no PSI
    // counterpart.
    if (result == null) {
      throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "com/intellij/jsf/model/jam/JsfJamComponent", "getIdentifyingPsiElement"));
    }
    return result;
  }

  public PsiTarget getPsiTarget() {
    final JamStringAttributeElement<String> namedAttributeValue = getNamedStringAttributeElement();
    // A blank or whitespace-only value counts as absent, so value=" " falls back to the class-name
    // alias.
    if (namedAttributeValue != null && !StringUtil.isEmptyOrSpaces(namedAttributeValue.getStringValue())) {
      return new JamPomTarget(this, namedAttributeValue);
    }
    return getAliasingPsiTarget();
  }

  private PsiTarget getAliasingPsiTarget() {
    return new AliasingPsiTarget(getPsiElement()) {
      public String getNameAlias(@Nullable String delegatePsiTargetName) {
        // The alias of a class named OrderTable is orderTable.
        return StringUtil.decapitalize(delegatePsiTargetName);
      }

      @NotNull
      @Override
      public AliasingPsiTarget setAliasName(@NotNull final String newAliasName) {
        // The class is renamed first, to the capitalized alias, and only then is the alias itself
        // updated. For example, renaming the alias to fooBar renames the class to FooBar.
        AliasingPsiTargetUtil.renameTargets(this, StringUtil.capitalize(newAliasName));
        final AliasingPsiTarget result = super.setAliasName(newAliasName);
        if (result == null) {
          throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "com/intellij/jsf/model/jam/JsfJamComponent$1", "setAliasName"));
        }
        return result;
      }
    };
  }

}
