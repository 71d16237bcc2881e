/*
 * An EL implicit variable for one composite component attribute, named by a prefix plus the
 * attribute name and typed from its descriptor. When asked to resolve, it first offers each
 * attribute tag declared beside its own declaration, in every composite namespace, as a new
 * variable, and then every method of the attribute's class type. Both passes stop and return false
 * as soon as the processor refuses an item.
 */
package com.intellij.jsf.composite.implementation;

import com.intellij.jsf.composite.CompositeComponentAttributeDescriptor;
import com.intellij.jsf.composite.CompositeUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.source.jsp.JspImplicitVariableImpl;
import com.intellij.psi.impl.source.jsp.el.impl.ELElementProcessor;
import com.intellij.psi.impl.source.jsp.el.impl.JspImplicitVariableWithCustomResolve;
import com.intellij.psi.jsp.el.ELExpression;
import com.intellij.psi.search.SearchScope;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlTag;
import com.intellij.xml.XmlAttributeDescriptor;

import org.jetbrains.annotations.NotNull;

public class CompositeInterfaceAttributeImplicitVariable extends JspImplicitVariableImpl implements JspImplicitVariableWithCustomResolve {

    /**
     * Source of the declaration, the name and, only for a CompositeComponentAttributeDescriptor,
     * the type.
     */
    private final XmlAttributeDescriptor myDescriptor;

    /**
     * With prefix "" and an attribute named "html" the variable is called "html"; the declaration
     * serves as both scope and navigation element.
     */
    public CompositeInterfaceAttributeImplicitVariable(final XmlAttributeDescriptor descriptor, final String prefix) {
        // if not resolved to me - my declaration will be offered as reasonable navigation target
        super(descriptor.getDeclaration(), prefix + descriptor.getName(), PsiType.VOID, descriptor.getDeclaration(), "NESTED");

        myDescriptor = descriptor;
    }

    public boolean process(final ELExpression element, final ELElementProcessor processor) {

        // select - facelets/components/composite.xhtml
        // <composite:interface>
        //     <    | imagine caret is here


        // now user clicks next after desired attr is selected
        // <composite:interface>
        //     <composite:attribute name="| imagine caret is here

        {
            final PsiElement declaration = myDescriptor.getDeclaration();
            // The enclosing tag of this declaration, so its attribute subtags are the
            // declaration's siblings, this one included.
            final XmlTag xmlTag = PsiTreeUtil.getParentOfType(declaration, XmlTag.class);

            if (xmlTag != null) {
                for (String compositeNamespace : CompositeUtil.COMPOSITE_NAMESPACES) {
                    for (XmlTag attrTag : xmlTag.findSubTags(CompositeUtil.ATTRIBUTE_TAG_NAME, compositeNamespace)) {
                        final CompositeComponentAttributeDescriptor descriptor = new CompositeComponentAttributeDescriptor(attrTag);
                        // Siblings are offered with an empty prefix, whatever prefix this variable
                        // was built with.
                        if (!processor.processVariable(new CompositeInterfaceAttributeImplicitVariable(descriptor, ""))) {
                            return false;
                        }
                    }
                }
            }
        }

        // Other descriptors give VOID, which is not a PsiClassType, so no methods are offered for
        // them.
        final PsiType type = getType();
        if (type instanceof PsiClassType) {
            final PsiClass attrType = ((PsiClassType) type).resolve();
            if (attrType != null) {
                for (final PsiMethod method : attrType.getAllMethods()) {
                    if (!processor.processMethod(method)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @NotNull
    public SearchScope getUseScope() {
        // Usages are searched within the use scope of the file that holds the declaration.
        return getDeclaration().getContainingFile().getUseScope();
    }

    @NotNull
    public PsiType getType() {
        return myDescriptor instanceof CompositeComponentAttributeDescriptor ? ((CompositeComponentAttributeDescriptor) myDescriptor).getType() : PsiType.VOID;
    }
}
