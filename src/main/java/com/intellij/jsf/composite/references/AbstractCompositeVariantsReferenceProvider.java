/*
 * Resolves an XML attribute value to a named declaration in a composite component's interface, and
 * offers those names for completion. Each reference asks the subclass for the component's XmlFile.
 * It then builds a name-to-element map by running every configured variants function over that
 * file and merging the results. resolve looks the attribute text up in that map, and getVariants
 * returns its keys. The two static functions collect the name attributes of value-holder and
 * action-source interface tags, so a subclass chooses which kinds apply by passing them to the
 * constructor.
 */
package com.intellij.jsf.composite.references;

import com.intellij.jsf.composite.CompositeUtil;
import com.intellij.jsf.references.JsfXmlAttributeReferencesProvider;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.ArrayUtil;
import com.intellij.util.Function;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.ProcessingContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractCompositeVariantsReferenceProvider extends JsfXmlAttributeReferencesProvider {

  private static final String NAME_ATTRIBUTE = "name";
  /**
   * Applied in array order by getVariantsMap; when two functions yield the same name, the later
   * function's element wins because putAll overwrites.
   */
  private final Function<XmlFile, Map<String, PsiElement>>[] myVariantsMapFunctions;
  protected final static Function<XmlFile, Map<String, PsiElement>> VALUE_HOLDERS_FUNCTION =
      xmlFile -> getValueHoldersByNameMap(xmlFile);
  protected final static Function<XmlFile, Map<String, PsiElement>> ACTION_SOURCE_HOLDERS_FUNCTION =
      xmlFile -> getActionSourcesByNameMap(xmlFile);

  protected AbstractCompositeVariantsReferenceProvider(final Function<XmlFile, Map<String, PsiElement>>... variantsMap) {
    myVariantsMapFunctions = variantsMap;
  }

  @Override
  protected PsiReference[] createReferences(@NotNull final XmlAttributeValue xmlAttributeValue, ProcessingContext context) {
    return new PsiReference[]{createCompositeComponentValueHolderReference(xmlAttributeValue, context)};
  }

  /**
   * The map is rebuilt on every resolve and getVariants call, so each call reflects the component
   * file's current contents.
   */
  private PsiReference createCompositeComponentValueHolderReference(final XmlAttributeValue xmlAttributeValue, final ProcessingContext context) {
    return new PsiReferenceBase<PsiElement>(xmlAttributeValue) {

      public PsiElement resolve() {
        final String value = xmlAttributeValue.getValue();
        // Blank or whitespace-only values never resolve, and they skip the file lookup entirely.
        if (StringUtil.isEmptyOrSpaces(value)) {
          return null;
        }

        final XmlFile file = getCompositeComponentXmlFile(xmlAttributeValue);
        if (file == null) return null;

        // The lookup is exact and case-sensitive on the raw value, e.g. "value" matches only a tag
        // whose name attribute is exactly "value".
        return getVariantsMap(file).get(value);
      }

      @Override
      public PsiElement handleElementRename(final String newElementName) throws IncorrectOperationException {
        return super.handleElementRename(newElementName);
      }

      @NotNull
      @Override
      public Object[] getVariants() {
        final XmlFile file = getCompositeComponentXmlFile(xmlAttributeValue);
        if (file == null) return ArrayUtil.EMPTY_OBJECT_ARRAY;

        final Set<String> set = getVariantsMap(file).keySet();
        return ArrayUtil.toStringArray(set);
      }

      // Delegates to the overridable hook, so subclasses decide whether an unresolved name is
      // reported.
      public boolean isSoft() {
        return isSoftReference();
      }
    };
  }

  @NotNull
  private Map<String, PsiElement> getVariantsMap(@NotNull XmlFile file) {
    Map<String, PsiElement> results = new HashMap<>();
    for (Function<XmlFile, Map<String, PsiElement>> xmlFileMapFunction : myVariantsMapFunctions) {
      results.putAll(xmlFileMapFunction.fun(file));
    }
    return results;
  }

  /**
   * Hard by default, so an unresolved name is flagged as an error in the editor.
   */
  protected boolean isSoftReference() {
    return false;
  }

  /**
   * Returns null when no composite component file applies to the element; resolve and getVariants
   * then yield nothing.
   */
  @Nullable
  protected abstract XmlFile getCompositeComponentXmlFile(PsiElement psiElement);

  @NotNull
  private static Map<String, PsiElement> getValueHoldersByNameMap(@NotNull final XmlFile file) {
    final Map<String, PsiElement> map = new HashMap<String, PsiElement>();

    final Set<XmlTag> tags = CompositeUtil.getValueHolderCompositeComponentInterfaceTags(file);
    for (final XmlTag tag : tags) {
      final XmlAttribute attribute = tag.getAttribute(NAME_ATTRIBUTE);
      if (attribute != null) {
        final String value = attribute.getValue();
        // Tags with a missing or blank name attribute are skipped. If two tags share a name, the
        // later one in the set's iteration order replaces the earlier. The target is the
        // attribute's value element, so navigation lands on the name text.
        if (!StringUtil.isEmptyOrSpaces(value)) {
          map.put(value, attribute.getValueElement());
        }
      }
    }
    return map;
  }

  @NotNull
  private static Map<String, PsiElement> getActionSourcesByNameMap(@NotNull final XmlFile file) {
    final Map<String, PsiElement> map = new HashMap<String, PsiElement>();
    // The same collection as for value holders, but over the action-source interface tags.
    final Set<XmlTag> tags = CompositeUtil.getActionSourceCompositeComponentInterfaceTags(file);
    for (final XmlTag tag : tags) {
      final XmlAttribute attribute = tag.getAttribute(NAME_ATTRIBUTE);
      if (attribute != null) {
        final String value = attribute.getValue();
        if (!StringUtil.isEmptyOrSpaces(value)) {
          map.put(value, attribute.getValueElement());
        }
      }
    }
    return map;
  }
}
