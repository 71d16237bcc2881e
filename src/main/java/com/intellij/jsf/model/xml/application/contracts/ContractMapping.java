package com.intellij.jsf.model.xml.application.contracts;

import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;
import com.intellij.util.xml.Referencing;

/**
 * Maps url patterns to a list of contract names, each a directory under the contracts roots.
 */
public interface ContractMapping extends DomElement {
  /**
   * JsfContractNamesConverter adds references, but the value stays a plain string.
   */
  @Referencing(JsfContractNamesConverter.class)
  GenericDomValue<String> getContracts();
}
