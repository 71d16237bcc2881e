/*
 * Resolves the targets attribute of composite-namespace tags to id attributes inside the
 * component's implementation section. The value is split on spaces into separate targets, and each
 * target is split on colons into a chain of component ids. The first id is searched in the
 * implementation tag, and each later one inside the tag that carries the previous id. Completion
 * at each position offers the ids found under that same parent.
 */
package com.intellij.jsf.composite.references;

import com.intellij.jsf.composite.CompositeUtil;
import com.intellij.jsf.references.JsfXmlAttributeReferencesProvider;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.XmlRecursiveElementVisitor;
import com.intellij.psi.filters.ElementFilter;
import com.intellij.psi.filters.position.NamespaceFilter;
import com.intellij.psi.filters.position.ParentElementFilter;
import com.intellij.psi.impl.FakePsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.util.ReferenceSetBase;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ProcessingContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CompositeValueHolderTargetsReferenceProvider extends JsfXmlAttributeReferencesProvider {

  private static String TARGETS_ATTRIBUTE_NAME = "targets";

  @Override
  public ElementFilter getElementFilter() {
    return new ParentElementFilter(new NamespaceFilter(CompositeUtil.COMPOSITE_NAMESPACES), 2);
  }

  @Override
  public String[] getAttributeNames() {
    return new String[]{TARGETS_ATTRIBUTE_NAME};
  }

  @Override
  protected PsiReference[] createReferences(@NotNull final XmlAttributeValue xmlAttributeValue, ProcessingContext context) {
    return new TargetsComponentsReferenceSet(xmlAttributeValue).getPsiReferences();
  }

  private static class TargetsComponentsReferenceSet extends ReferenceSetBase<PsiReference> {
    private final XmlAttributeValue myXmlAttributeValue;

    public TargetsComponentsReferenceSet(final XmlAttributeValue xmlAttributeValue) {
      // Start offset 1 skips the opening quote of the attribute value, so the ranges line up with
      // the element text.
      super(xmlAttributeValue.getValue(), xmlAttributeValue, 1, ' ');
      myXmlAttributeValue = xmlAttributeValue;
    }

    @NotNull
    protected List<PsiReference> createReferences(final TextRange range, final int index) {
      final PsiElement element = getElement();

      final String string = getText(range, element);
      final ReferenceSetBase<PsiReference> referenceSet = new ReferenceSetBase<PsiReference>(string, element, range.getStartOffset(), ':') {
        @Override
        protected PsiReference createReference(final TextRange range, final int index) {
          return new ComponentIdReference(element, range, this, index);
        }
      };
      return referenceSet.getReferences();
    }

    private static String getText(@NotNull final TextRange range, @NotNull final PsiElement element) {
      return range.substring(element.getText());
    }

    /**
     * The index is the reference's position in the colon chain, and the owning set lets it reach
     * the reference before it.
     */
    private static class ComponentIdReference extends PsiReferenceBase<PsiElement> {
      private final ReferenceSetBase<PsiReference> myReferenceSetBase;
      private final int myIndex;

      public ComponentIdReference(final PsiElement element, final TextRange range, final ReferenceSetBase<PsiReference> referenceSetBase, final int index) {
        super(element, range, false);
        myReferenceSetBase = referenceSetBase;
        myIndex = index;
      }

      @Nullable
      private XmlTag getParentTag(int index) {
        // The head of the chain is looked up in the implementation tag of the file that holds the
        // attribute.
        if (index == 0) {
          return findImplementationTag();
        }

        final PsiReference previousReference = myReferenceSetBase.getReference(index - 1);
        final PsiElement psiElement = previousReference.resolve();
        if (psiElement != null) {
          // The previous reference resolves to an id value element, and its enclosing tag is the
          // one declaring that id. So "save" in "form:save" is searched under the tag with id
          // "form". An unresolved predecessor makes this return null, which leaves the rest of the
          // chain unresolved.
          return PsiTreeUtil.getParentOfType(psiElement, XmlTag.class, false);
        }
        return null;
      }

      @Nullable
      private XmlTag findImplementationTag() {
        return CompositeUtil.findImplementationTag((XmlFile)getElement().getContainingFile());
      }

      public PsiElement resolve() {
        // Blank segments resolve to a placeholder whose parent is the attribute value, so they are
        // not reported as unresolved.
        if (StringUtil.isEmptyOrSpaces(getValue())) {
          return new FakePsiElement() {
            public PsiElement getParent() {
              return ComponentIdReference.this.getElement();
            }
          };
        }
        final XmlTag parentTag = getParentTag(myIndex);
        if (parentTag == null) {
          return null;
        }
        final XmlAttribute xmlAttribute = findChildrenComponents(parentTag).get(getValue());
        return xmlAttribute == null ? null : xmlAttribute.getValueElement();
      }

      @NotNull
      private static Map<String, XmlAttribute> findChildrenComponents(@NotNull final XmlTag parentComponentTag) {
        final Map<String, XmlAttribute> map = new HashMap<String, XmlAttribute>();
        parentComponentTag.acceptChildren(new XmlRecursiveElementVisitor() {
          @Override
          public void visitXmlTag(XmlTag tag) {
            final XmlAttribute attribute = tag.getAttribute("id");
            if (attribute != null) {
              final String value = attribute.getValue();
              if (!StringUtil.isEmptyOrSpaces(value)) {
                map.put(value, attribute);
              }
            }
            else {
              super.visitXmlTag(tag);
            }
          }
        });
        return map;
      }

      @NotNull
      public Object[] getVariants() {
        // Uses the same parent as resolve, so completing after "form:" lists only the ids directly
        // reachable under the tag with id "form".
        final XmlTag parentTag = getParentTag(myIndex);
        if (parentTag == null) return ArrayUtil.EMPTY_OBJECT_ARRAY;

        final Set<String> variants = findChildrenComponents(parentTag).keySet();
        return ArrayUtil.toObjectArray(variants);
      }
    }
  }

}
