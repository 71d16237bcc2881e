/*
 * DOM view of resource-library-contracts, holding its list of contract mappings.
 */
package com.intellij.jsf.model.xml.application.contracts;

import com.intellij.util.xml.DomElement;

import java.util.List;

public interface ResourceLibraryContracts extends DomElement {
  List<ContractMapping> getContractMappings();
}
