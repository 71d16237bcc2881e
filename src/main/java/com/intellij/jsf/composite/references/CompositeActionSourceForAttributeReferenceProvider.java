/*
 * Offers reference variants for the "for" attribute of actionListener and
 * setPropertyActionListener tags inside a composite component tag. The variants come through
 * ACTION_SOURCE_HOLDERS_FUNCTION, applied to the component file that the enclosing tag's
 * descriptor declares.
 */
package com.intellij.jsf.composite.references;

import com.intellij.psi.PsiElement;
import com.intellij.psi.filters.ElementFilter;
import com.intellij.psi.xml.XmlFile;

import java.util.Arrays;

import org.jetbrains.annotations.Nullable;

/**
 * "for" of an action listener nested in a composite component tag: names an actionSource of that
 * component's interface.
 */
public class CompositeActionSourceForAttributeReferenceProvider extends AbstractCompositeVariantsReferenceProvider {
  public CompositeActionSourceForAttributeReferenceProvider() {
    super(ACTION_SOURCE_HOLDERS_FUNCTION);
  }

  public String[] getAttributeNames() {
    return new String[]{"for"};
  }

  @Override
  public ElementFilter getElementFilter() {
    // Reuses the value-holder provider's filter builder: the base filter must accept first, and
    // only then are the tag name and the enclosing composite tag checked.
    return CompositeValueHolderForAttributeReferenceProvider.createForFilter(
      super.getElementFilter(), Arrays.asList("actionListener", "setPropertyActionListener"));
  }

  @Nullable
  protected XmlFile getCompositeComponentXmlFile(final PsiElement psiElement) {
    return CompositeValueHolderForAttributeReferenceProvider.getComponentFile(psiElement);
  }
}
