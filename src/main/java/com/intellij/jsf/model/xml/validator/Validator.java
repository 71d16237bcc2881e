/*
 * DOM view of a validator: its id as text and its class resolved to a PSI class.
 */
package com.intellij.jsf.model.xml.validator;

import com.intellij.psi.PsiClass;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;

public interface Validator extends DomElement {
  GenericDomValue<String> getValidatorId();

  GenericDomValue<PsiClass> getValidatorClass();
}
