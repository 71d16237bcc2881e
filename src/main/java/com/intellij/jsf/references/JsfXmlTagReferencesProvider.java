/*
 * Provides references inside managed-bean XML tags. A property-name tag gets a
 * JsfPropertyReference that resolves to a bean property accessor, and a property-class tag gets a
 * JSFPropertyTypeReference that checks the declared type. managed-bean-name is listed among the
 * tag names, but getReferencesByElement returns no reference for it. JSFPropertyTypeReference
 * depends on the references of its sibling property-name tag: the first JsfPropertyReference from
 * index 2 onward that resolves to a method supplies the expected type, taken from that method's
 * single parameter.
 */
package com.intellij.jsf.references;

import com.intellij.codeInsight.lookup.AutoCompletionPolicy;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiParameterList;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.MethodPropertyReference;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.XmlValueReference;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JsfXmlTagReferencesProvider extends PsiReferenceProvider {

    @NonNls
    private static final String PROPERTY_NAME_TAG_NAME = "property-name";
    @NonNls
    private static final String MANAGED_BEAN_NAME_TAG_NAME = "managed-bean-name";
    @NonNls
    private static final String PROPERTY_CLASS_TAG_NAME = "property-class";

    public String[] getTagNames() {
        return new String[]{PROPERTY_NAME_TAG_NAME, PROPERTY_CLASS_TAG_NAME, MANAGED_BEAN_NAME_TAG_NAME};
    }

    @NotNull
    public PsiReference[] getReferencesByElement(@NotNull PsiElement psiElement, @NotNull ProcessingContext processingContext) {
        if (psiElement instanceof XmlTag) {
            final String tagName = ((XmlTag)psiElement).getLocalName();

            if (PROPERTY_NAME_TAG_NAME.equals(tagName)) {
                return new PsiReference[]{new JsfPropertyReference(psiElement)};
            } else if (PROPERTY_CLASS_TAG_NAME.equals(tagName)) {
                return new PsiReference[]{new JSFPropertyTypeReference((XmlTag)psiElement)};
            }
        }

        return PsiReference.EMPTY_ARRAY;
    }

    static class JsfPropertyReference extends MethodPropertyReference {
        /**
         * Text range of the tag's value; it is recomputed after a rename because the new text can
         * shift it.
         */
        private TextRange myRange;

        public JsfPropertyReference(final PsiElement psiElement) {
            super(psiElement, false);
            // The cast holds because getReferencesByElement builds this reference only for an
            // XmlTag.
            myRange = ElementManipulators.getValueTextRange((XmlTag)myElement);
        }

        /**
         * Finds the managed-bean-class tag under the element two levels above myElement; it
         * returns null when either level is missing or the upper one is not a tag.
         */
        protected PsiElement getClassReferencesElement() {
            final PsiElement currentTag = myElement.getParent();
            if (currentTag == null) return null;
            final PsiElement parentTag = currentTag.getParent();
            if (!(parentTag instanceof XmlTag)) return null;
            return ((XmlTag)parentTag).findFirstSubTag("managed-bean-class");
        }

        @Nullable
        @Override
        public PsiElement resolve() {
            final PsiElement psiElement = super.resolve();
            if (psiElement == null) {
                // When no property resolves and the bean class itself cannot be found, returning
                // the element makes the reference count as resolved, so only a missing property on
                // a known class stays unresolved.
                if (resolveClass() == null) {
                    return myElement;
                }
            }
            return psiElement;
        }

        @Override
        public TextRange getRangeInElement() {
            return myRange;
        }

        @NotNull
        public String getCanonicalText() {
            // Canonical text is only the part of the tag text inside myRange, without the
            // surrounding tag markup.
            return myRange.substring(myElement.getText());
        }

        @Override
        public PsiElement handleElementRename(String newElementName) throws IncorrectOperationException {
            final PsiElement psiElement = super.handleElementRename(newElementName);
            // The range is recomputed because the renamed value may change length; renaming name
            // to fullName, for example, makes it four characters longer.
            myRange = ElementManipulators.getValueTextRange(myElement);
            return psiElement;
        }
    }

    static class JSFPropertyTypeReference extends XmlValueReference{
        protected JSFPropertyTypeReference(final XmlTag tag) {
          super(tag);
        }

        @Nullable
        public PsiElement resolve() {
            final String canonicalText = getCanonicalText();
            // int and double count as resolved without being compared to the setter type.
            if (canonicalText.equals("int") || canonicalText.equals("double")) return myTag;
            final String methodTypeString = getMethodTypeString(getMyMethodType());
            // Otherwise the text resolves only when it equals the setter parameter type, or when
            // no setter type can be found; with setAge(Integer), the text java.lang.Integer
            // resolves and Integer does not.
            if (methodTypeString != null && !canonicalText.equals(methodTypeString)) return null;
            return myTag;
        }

        /**
         * A class type that resolves is given by its qualified class name; other types, such as
         * primitives, arrays or unresolved classes, fall back to their canonical text.
         */
        private static String getMethodTypeString(final PsiType type) {
            if (type == null) return null;

            if (type instanceof PsiClassType) {
                final PsiClassType ctype = (PsiClassType)type;
                final PsiClass psiClass = ctype.resolve();

                if (psiClass != null) {
                    return psiClass.getQualifiedName();
                }
            }
          return type.getCanonicalText();
        }

        public PsiElement handleElementRename(String newElementName) throws IncorrectOperationException {
          // Rename and bind make no change to the tag and return null.
          return null;
        }

        public PsiElement bindToElement(@NotNull PsiElement element) throws IncorrectOperationException {
          return null;
        }

        @NotNull
        public Object[] getVariants() {
          final PsiType methodType = getMyMethodType();

            final String methodTypeString = getMethodTypeString(methodType);
            if (methodTypeString != null) {
              // The only completion item is the setter's parameter type, added with the
              // GIVE_CHANCE_TO_OVERWRITE auto-completion policy.
              return new LookupElement[] {AutoCompletionPolicy.GIVE_CHANCE_TO_OVERWRITE.applyPolicy(LookupElementBuilder.create(methodTypeString))};
            }
          return EMPTY_ARRAY;
        }

        private PsiType getMyMethodType() {
          final PsiElement parent = myTag.getParent();
          if (!(parent instanceof XmlTag)) return null;
          final XmlTag knownParent = (XmlTag)parent;
          final XmlTag pnameTag = knownParent.findFirstSubTag(PROPERTY_NAME_TAG_NAME);
          if (pnameTag == null) return null;
          final PsiReference[] references = pnameTag.getReferences();
          // The search starts at index 2, so a property-name tag with two or fewer references
          // yields no type.
          if (references.length <= 2) return null;
          for (int i = 2; i < references.length; i++) {
            PsiReference reference = references[i];
            if (!(reference instanceof JsfPropertyReference)) continue;
            final JsfPropertyReference pref = (JsfPropertyReference)reference;
            final PsiElement target = pref.resolve();
            if (!(target instanceof PsiMethod)) continue;
            final PsiMethod method = (PsiMethod)target;
            final PsiParameterList parameterList = method.getParameterList();
            final PsiParameter[] parameters = parameterList.getParameters();
            // The first reference that resolves to a method decides the result: a one-parameter
            // method gives its parameter type, while a method with any other number of parameters
            // gives null without later references being tried.
            return parameters.length == 1 ? parameters[0].getType() : null;
          }
          return null;
        }
      }
}
