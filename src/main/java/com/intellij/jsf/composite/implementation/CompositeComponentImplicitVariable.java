package com.intellij.jsf.composite.implementation;

import com.intellij.jsf.composite.CompositeUtil;
import com.intellij.jsf.model.jam.JsfJamComponent;
import com.intellij.jsf.model.jam.JsfJamModel;
import com.intellij.lang.properties.IProperty;
import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.impl.FakePsiElement;
import com.intellij.psi.impl.source.jsp.JspImplicitVariableImpl;
import com.intellij.psi.impl.source.jsp.el.impl.ELElementProcessor;
import com.intellij.psi.impl.source.jsp.el.impl.ELResolveUtil;
import com.intellij.psi.impl.source.jsp.el.impl.JspImplicitVariableWithCustomResolve;
import com.intellij.psi.jsp.JspImplicitVariable;
import com.intellij.psi.jsp.el.ELExpression;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.PropertyUtil;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.xml.XmlAttributeDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implicit EL variable for a composite component page (by default "cc"), whose members are
 * resolved by process() instead of by its type alone.
 */
public class CompositeComponentImplicitVariable extends JspImplicitVariableImpl implements JspImplicitVariableWithCustomResolve {

    private XmlFile myContainingFile;

    private static String COMPOSITE_COMPONENT_VAR_NAME = "cc";

    private static String ATTRS_VAR_NAME = "attrs";

    private static String RESOURCE_BUNDLE_VAR_NAME = "resourceBundleMap";

    private static String PARENT_VAR_NAME = "parent";



    /**
     * The fake element serves as both scope and declaration, so the variable reports the composite
     * file as its parent.
     */
    private CompositeComponentImplicitVariable(@NotNull final FakePsiElement element, @NotNull final XmlFile xmlFile, @NotNull final String varName) {
        super(element, varName, null, element, "NESTED");

        myContainingFile = xmlFile;
    }

    public static CompositeComponentImplicitVariable create(@NotNull final XmlFile file) {
        return create(file, COMPOSITE_COMPONENT_VAR_NAME);
    }

    public static CompositeComponentImplicitVariable create(@NotNull final XmlFile file, @NotNull final String varName) {
        return new CompositeComponentImplicitVariable(createFakePsiElement(file), file, varName);
    }

    /**
     * Minimal element anchored to a file: getParent and getManager are the only members given real
     * answers here, enough for it to sit in the file's tree.
     */
    public static FakePsiElement createFakePsiElement(@NotNull final PsiFile containingFile) {
        return new FakePsiElement() {
            @Override
            public PsiElement getParent() {
                return containingFile;
            }

            @Override
            public PsiManager getManager() {
                return containingFile.getManager();
            }
        };
    }


    /**
     * Component-type methods are offered first, then the fixed variables; a refusal from the
     * processor stops everything and returns false.
     */
    public boolean process(final ELExpression element, final ELElementProcessor processor) {
        final XmlTag interfaceTag = CompositeUtil.findInterfaceTag(myContainingFile);
        if (interfaceTag != null) {
            final String componentType = interfaceTag.getAttributeValue("componentType");

            // imagine composite component with specified componentType attribute

            // <composite:interface componentType="inputTextEx" ....

            // all methods of componentType= will be available for #{cc. expressions
            if (componentType != null) {
                final PsiClass classType = findCompositeComponentType(componentType);
                if (classType != null) {
                    for (final PsiMethod method : classType.getAllMethods()) {
                        if (!processor.processMethod(method)) {
                            return false;
                        }
                    }
                }
            }
        }

        // additionally allow attrs and there are some default props - listed in getCompositeComponentVariables method
        for (final JspImplicitVariable variable : getCompositeComponentVariables(getProcessingFile())) {
            if (!processor.processVariable(variable)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Returns the first JAM component whose name matches exactly; null when the file is outside
     * any module or nothing matches.
     */
    @Nullable
    private PsiClass findCompositeComponentType(@NotNull final String componentType) {
        final Module module = ModuleUtilCore.findModuleForPsiElement(myContainingFile);
        if (module != null) {
            final List<JsfJamComponent> components = JsfJamModel.getModel(module).getComponents(true);
            for (final JsfJamComponent component : components) {
                if (componentType.equals(component.getComponentName())) {
                    return component.getPsiElement();
                }
            }
        }
        return null;
    }

    @Nullable
    protected XmlFile getProcessingFile() {
        return myContainingFile;
    }

    @NotNull
    protected PsiType computeType() {
        return JavaPsiFacade.getElementFactory(getProject()).createTypeByFQClassName("javax.faces.component.UIComponent");
    }

    /**
     * Builds a fresh set on every call; a null or non-XML file yields an empty array. Being a
     * HashSet, the order of the returned variables is not fixed.
     */
    private static JspImplicitVariable[] getCompositeComponentVariables(@Nullable final PsiFile file) {
        final Set<JspImplicitVariable> variables = new HashSet<JspImplicitVariable>();
        if (file instanceof XmlFile) {

            final FakePsiElement fakePsiElement = createFakePsiElement(file);
            variables.add(new CompositeAttributesImplicitVariable(fakePsiElement));

            // #{cc.clientId}
            variables.add(new JspImplicitVariableImpl(fakePsiElement, "clientId", null, fakePsiElement, "NESTED"));

            // #{parent.clientId} - composite im implementation could be nested in other composite - #parent contains parent cc
            addParentCompositeComponentVariable(variables, (XmlFile) file);

            // Always added, even when no matching properties file exists; it then simply
            // contributes nothing.
            variables.add(new CompositeResourceBundleMapImplicitVariable(fakePsiElement, file));

            addUIComponentProperties(variables, fakePsiElement, file.getProject());
        }

        return variables.toArray(new JspImplicitVariable[variables.size()]);
    }

    private static void addParentCompositeComponentVariable(final Set<JspImplicitVariable> variables, @NotNull final XmlFile file) {
        // Navigating #{parent} jumps to the parent composite file when one is found, else falls
        // back to the default target.
        final FakePsiElement element = new FakePsiElement() {
            @Override
            public PsiElement getParent() {
                return file;
            }

            @Override
            public PsiManager getManager() {
                return file.getManager();
            }

            @NotNull
            @Override
            public PsiElement getNavigationElement() {
                final XmlFile parentFile = getParentComponent(file);
                return parentFile == null ? super.getNavigationElement() : parentFile;
            }
        };

        // Declared on this file but listed from the parent; the file is passed through so nested
        // #{parent.parent} keeps resolving upward.
        variables.add(new CompositeComponentImplicitVariable(element, file, PARENT_VAR_NAME) {
            // list of properties is based on parent implementation
            @Nullable
            @Override
            protected XmlFile getProcessingFile() {
                return getParentComponent(file);
            }
        });
    }

    /**
     * Only the first parent in the set's iteration order is used when a page has several parents,
     * so which one wins is not fixed.
     */
    @Nullable
    private static XmlFile getParentComponent(@NotNull final XmlFile file) {
        final Set<XmlFile> files = CompositeUtil.getParentComponents(file);
        if (files.size() > 0) {
            return files.iterator().next();
        }
        return null;
    }

    private static void addUIComponentProperties(final Set<JspImplicitVariable> variables, final FakePsiElement fakePsiElement, final Project project) {

        // beside component specific variables
        // #{cc.id} we deliver also some default UIComponent properties
        // #{cc.rendered}
        // #{cc.localId}

        final PsiClass psiClass = JavaPsiFacade.getInstance(project).findClass("javax.faces.component.UIComponent", GlobalSearchScope.allScope(project));
        if (psiClass != null) {
            // getter methods are transformed into #{cc.name_of_the_getter1_method}
            for (final Map.Entry<String, PsiMethod> entry : PropertyUtil.getAllProperties(psiClass, false, true).entrySet()) {

                final String name = entry.getKey();
                if (DONT_SHOW_PROPERTIES.contains(name)) {
                    continue;
                }

                // Properties whose accessor has no return type are dropped, since a variable needs
                // a type.
                final PsiType type = entry.getValue().getReturnType();
                if (type == null) {
                    continue;
                }

                variables.add(new JspImplicitVariableImpl(fakePsiElement, name, type, entry.getValue(), "NESTED"));
            }

        }
    }

    // imaging having jsf composite components description file
    //                <composite:interface>
    //                      <composite:attribute name="html" default="a" />
    //                      <composite:attribute name="entity" default="b" />
    //                </composite:interface>
    //
    // and component implementation (actual page from resources folder) located in resources/facelets/components/test.xhtml
    //         #{cc.attrs.| imagine caret is here

    // vars declarations for each attribute of current composite will be created, so code assist can understand
    // there are two attribute - html=a and entity=b and show them as a choices

    // composite component files which doesn't declare attributes are not interesting for code assist
    // all files of current composite component are visible for code assist, so possible declaration
    // are obtained from each of them


    //        <composite:implementation>
    //                ........ #{cc.html} ...
    //                ........ #{cc.entity} ...
    //        </composite:implementation>

    // in this place code assist will offer html and entity - when starting writing prefix of the attributes


    public static List<JspImplicitVariable> getAttributeVars(final XmlFile containingFile, final String prefix) {
        final List<JspImplicitVariable> vars = new ArrayList<JspImplicitVariable>();

        final Set<XmlAttributeDescriptor> descriptors = CompositeUtil.getCompositeComponentXmlAttributeDescriptors(containingFile);
        for (final XmlAttributeDescriptor descriptor : descriptors) {
            if (descriptor.getDeclaration() != null) {
                vars.add(new CompositeInterfaceAttributeImplicitVariable(descriptor, prefix));
            }
        }
        return vars;
    }


    private static class CompositeAttributesImplicitVariable extends JspImplicitVariableImpl implements JspImplicitVariableWithCustomResolve {
        public CompositeAttributesImplicitVariable(final PsiElement scope) {

            // attrs is Map
            super(scope, ATTRS_VAR_NAME, null, scope, "NESTED");
        }

        public boolean process(final ELExpression element, final ELElementProcessor processor) {
            // Assumes the fake scope's containing file is the composite XML file created in
            // createFakePsiElement.
            for (final PsiVariable variable : getAttributeVars((XmlFile) getContainingFile(), "")) {
                if (!processor.processVariable(variable)) {
                    return false;
                }
            }
            return true;
        }

        @NotNull
        protected PsiType computeType() {
            return ELResolveUtil.createTypedMapType(this, "java.lang.String", "java.lang.Object");
        }
    }

    /**
     * Must be initialised after PARENT_VAR_NAME and RESOURCE_BUNDLE_VAR_NAME, as static fields
     * initialise in textual order; referenced only at call time, after class init.
     */
    private static List<String> DONT_SHOW_PROPERTIES = Arrays.asList(
            PARENT_VAR_NAME,   // #{cc.parent} | wouldn't make sense in that context
            RESOURCE_BUNDLE_VAR_NAME, // #{cc.resourceBundleMap.
            "attributes" // #{cc.attrs.
    );


    /**
     * #{cc.resourceBundleMap.key} entries come from a properties file beside the page with the
     * same base name: test.xhtml reads test.properties.
     */
    private static class CompositeResourceBundleMapImplicitVariable extends JspImplicitVariableImpl implements JspImplicitVariableWithCustomResolve {
        private final PsiFile myFile;

        public CompositeResourceBundleMapImplicitVariable(final PsiElement element, @NotNull final PsiFile file) {
            super(element, RESOURCE_BUNDLE_VAR_NAME, PsiType.VOID, element, "NESTED");
            myFile = file;
        }


        public boolean process(final ELExpression element, final ELElementProcessor processor) {

            // Uses the original file so the lookup still works on the in-memory copy made during
            // completion.
            final PsiDirectory psiDirectory = myFile.getOriginalFile().getContainingDirectory();
            if (psiDirectory != null) {
                final PsiFile file = psiDirectory.findFile(FileUtil.getNameWithoutExtension(myFile.getName()) + ".properties");
                if (file instanceof PropertiesFile) {
                    for (final IProperty property : ((PropertiesFile) file).getProperties()) {
                        if (!processor.processVariable(createPropertyVariable(property))) {
                            return false;
                        }
                    }
                }
            }

            return true;
        }

        private static PsiVariable createPropertyVariable(final IProperty property) {
            // Each key becomes a String-typed variable that navigates to its property.
            return new JspImplicitVariableImpl(property.getPsiElement(), property.getName(), PsiType.getJavaLangString(property.getPsiElement().getManager(), GlobalSearchScope.allScope(property.getPsiElement().getProject())), property.getPsiElement(), "NESTED");
        }
    }



    /*
            component . xhtml
            <composite:interface ..
                <composite:attribute name="html" defalt="..." />
                <composite:attribute name="entity" defalt="..." />
            </composite:interface>

            component implementation . xhtml
            <composite:implementation ..

            #{cc.attrs.some_attribute|

                        ^ here code-assist will allow user to select html or entity
                        this work because CompositeAttributesImplicitVariable is delivering vars for html and entity, those are special
                        one and they are processed further it's processor.processVariable receive also type CompositeInterfaceAttributeImplicitVariable which offer more attributes
                        directly obtained from xml attribute descriptor

    */


}
