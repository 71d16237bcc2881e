/*
 * Attaches JSF reference providers to a PSI reference registrar. They cover XML tags, XML
 * attribute values, Java literals and CSS class attributes. Every provider is paired with an
 * element filter, and most filters combine a tag-name test with a namespace test that reaches the
 * tag through parent links. Two anonymous providers adapt other logic: one hands Facelets taglib
 * tags to TaglibReferenceProvider, and one builds slash-separated identifier references for
 * composite library names. The class holds no state apart from static constants, so each
 * registration call builds fresh providers and filters.
 */
package com.intellij.jsf.references;

import com.intellij.j2ee.web.WebReferenceContributor;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.jsf.composite.JsfMetaContributor;
import com.intellij.jsf.composite.references.CompositeActionSourceForAttributeReferenceProvider;
import com.intellij.jsf.composite.references.CompositeComponentTypeReferenceProvider;
import com.intellij.jsf.composite.references.CompositeURIReferenceProvider;
import com.intellij.jsf.composite.references.CompositeValueHolderForAttributeReferenceProvider;
import com.intellij.jsf.composite.references.CompositeValueHolderTargetsReferenceProvider;
import com.intellij.jsf.facelets.providers.FaceletsUiDefineReferenceProvider;
import com.intellij.jsf.html5.references.PassThroughIdPsiReferenceProvider;
import com.intellij.jsf.injection.JsfCssLanguageInjector;
import com.intellij.jsf.model.jam.application.JsfResourceNameConverter;
import com.intellij.jsf.providers.ELResolverManagedBeanReferenceProvider;
import com.intellij.jsf.providers.FaceletLibrariesPathListProvider;
import com.intellij.jsf.providers.FacesConfigWebPathProvider;
import com.intellij.openapi.util.TextRange;
import com.intellij.patterns.PsiJavaPatterns;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.psi.css.resolve.CssReferenceProviderUtil;
import com.intellij.psi.filters.AndFilter;
import com.intellij.psi.filters.PsiMethodCallFilter;
import com.intellij.psi.filters.ScopeFilter;
import com.intellij.psi.filters.TextFilter;
import com.intellij.psi.filters.XmlTagFilter;
import com.intellij.psi.filters.position.FilterPattern;
import com.intellij.psi.filters.position.NamespaceFilter;
import com.intellij.psi.filters.position.ParentElementFilter;
import com.intellij.psi.impl.source.jsp.JspManagerImpl;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.TaglibReferenceProvider;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ProcessingContext;
import com.intellij.xml.util.XmlTagUtil;
import com.intellij.xml.util.XmlUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * Registers JSF reference providers for faces-config tags, web.xml parameters, Facelets and JSF
 * HTML attributes, CSS class attributes, ELResolver calls and @ResourceDependency names in Java code.
 */
public class JsfReferenceContributor extends PsiReferenceContributor {
  /**
   * First of the two faces-config DTD identifiers that are combined into JSF_URIS.
   */
  @NonNls private static final String JSF_URI = "http://java.sun.com/dtd/web-facesconfig_1_0.dtd";
  @NonNls private static final String JSF_URI2 = "http://java.sun.com/dtd/web-facesconfig_1_1.dtd";
  /**
   * Used only as the namespace filter for the tags that JsfXmlTagReferencesProvider handles.
   */
  @NonNls private static final String[] JSF_URIS = new String[]{JSF_URI, JSF_URI2};

  /**
   * Registration runs in a fixed order: XML tags, XML attributes, Java literals, then CSS class
   * attributes.
   */
  public void registerReferenceProviders(@NotNull PsiReferenceRegistrar registrar) {
    // A null registrar is rejected with IllegalArgumentException before any provider is
    // registered.
    if (registrar == null) {
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "registrar", "com/intellij/jsf/references/JsfReferenceContributor", "registerReferenceProviders"));
    }
    registerXmlTagReferenceProviders(registrar);
    registerXmlAttributesProviders(registrar);
    registerJavaCodeReferenceProviders(registrar);
    registerCssClassReferenceProvider(registrar);
  }

  private static void registerXmlTagReferenceProviders(final PsiReferenceRegistrar registrar) {
    // The param-value tags under the web.xml namespaces get web path references from
    // FacesConfigWebPathProvider.
    XmlUtil.registerXmlTagReferenceProvider(registrar, new String[]{"param-value"}, new NamespaceFilter(XmlUtil.WEB_XML_URIS), false,
                                            new FacesConfigWebPathProvider());

    // A second provider for the same param-value tags and filter, so a matching tag can receive
    // references from both.
    final FaceletLibrariesPathListProvider provider = new FaceletLibrariesPathListProvider();
    XmlUtil.registerXmlTagReferenceProvider(registrar, new String[]{"param-value"}, new NamespaceFilter(XmlUtil.WEB_XML_URIS), false,
                                            provider);

    // The tag names come from the provider itself, so the registered names and the handling code
    // cannot drift apart.
    final JsfXmlTagReferencesProvider jsfTagProvider = new JsfXmlTagReferencesProvider();
    XmlUtil
      .registerXmlTagReferenceProvider(registrar, jsfTagProvider.getTagNames(), new NamespaceFilter(JSF_URIS), true, jsfTagProvider);

    // Tags listed in JspManagerImpl.myTagLibProviderNames that pass the Facelets filter are handed
    // to TaglibReferenceProvider.
    XmlUtil.registerXmlTagReferenceProvider(registrar, JspManagerImpl.myTagLibProviderNames, JsfMetaContributor.FACELETS_FILTER, true,
                                            new PsiReferenceProvider() {
                                              @NotNull
                                              public PsiReference[] getReferencesByElement(@NotNull final PsiElement element,
                                                                                           @NotNull final ProcessingContext context) {
                                                if (element == null) {
                                                  throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "element", "com/intellij/jsf/references/JsfReferenceContributor$1", "getReferencesByElement"));
                                                }
                                                if (context == null) {
                                                  throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "context", "com/intellij/jsf/references/JsfReferenceContributor$1", "getReferencesByElement"));
                                                }
                                                // A new TaglibReferenceProvider is created on every
                                                // call, so no state carries over between elements.
                                                PsiReference[] referencesByElement = new TaglibReferenceProvider()
                                                  .getReferencesByElement(element, context);
                                                // A null result from the delegate becomes an
                                                // IllegalStateException and is never returned to the
                                                // caller.
                                                if (referencesByElement == null) {
                                                  throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "com/intellij/jsf/references/JsfReferenceContributor$1", "getReferencesByElement"));
                                                }
                                                return referencesByElement;
                                              }
                                            });

    // composite-library-name tags get one reference per '/'-separated part of their value.
    XmlUtil.registerXmlTagReferenceProvider(registrar, new String[]{"composite-library-name"}, null, false, new PsiReferenceProvider() {
      @NotNull 
      public PsiReference[] getReferencesByElement(@NotNull final PsiElement element, @NotNull final ProcessingContext context) {
        if (element == null) {
          throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "element", "com/intellij/jsf/references/JsfReferenceContributor$2", "getReferencesByElement"));
        }
        if (context == null) {
          throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "context", "com/intellij/jsf/references/JsfReferenceContributor$2", "getReferencesByElement"));
        }
        // Only XmlTag elements are split into references; any other element falls through to the
        // empty array.
        if (element instanceof XmlTag) {
          final XmlTag tag = (XmlTag)element;
          // The start of the trimmed value range is passed as the base offset, so references start
          // at the first non-blank character of the value.
          final TextRange textRange = XmlTagUtil.getTrimmedValueRange(tag);
          final PsiReference[] psiReferences = new JsfResourceIdentifierReferenceSet(tag, tag.getValue().getText(), '/', textRange.getStartOffset()).getPsiReferences();
          if (psiReferences == null) {
            throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "com/intellij/jsf/references/JsfReferenceContributor$2", "getReferencesByElement"));
          }
          return psiReferences;
        }
        // Non-tag elements get no references.
        final PsiReference[] references = PsiReference.EMPTY_ARRAY;
        if (references == null) {
          throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "com/intellij/jsf/references/JsfReferenceContributor$2", "getReferencesByElement"));
        }
        return references;
      }
    });
  }

  /**
   * Registration order here is: composite URIs, the provider list with priority 101, Facelets
   * template paths, then pass-through ids.
   */
  private static void registerXmlAttributesProviders(final PsiReferenceRegistrar registrar) {
    XmlUtil.registerXmlAttributeValueReferenceProvider(registrar, null, CompositeURIReferenceProvider.ELEMENT_FILTER, true,
                                                       new CompositeURIReferenceProvider());

    // Each provider supplies its own attribute names and element filter, and all of them share the
    // priority 101.
    for (final JsfXmlAttributeReferencesProvider xmlAttrProvider : getXmlAttrProviders()) {
      XmlUtil.registerXmlAttributeValueReferenceProvider(registrar, xmlAttrProvider.getAttributeNames(),
                                                         xmlAttrProvider.getElementFilter(),
                                                         true, xmlAttrProvider, 101d);
    }

    // ParentElementFilter with depth 2 climbs from the attribute value through the attribute to
    // its tag. The tag must be named decorate, composition or include and must lie in a Facelets
    // namespace. Its template and src values then get dynamic path references.
    XmlUtil.registerXmlAttributeValueReferenceProvider(registrar, new String[]{"template", "src"},
                                                       new ScopeFilter(new ParentElementFilter(new AndFilter(
                                                         new AndFilter(XmlTagFilter.INSTANCE, new TextFilter("decorate",
                                                                                                             "composition",
                                                                                                             "include")),
                                                         new NamespaceFilter(XmlUtil.FACELETS_URIS)), 2)),
                                                       WebReferenceContributor.DYNAMIC_PATH_REFERENCES_PROVIDER.getProvider());

    registerPassThroughIdAttributeProvider(registrar);
  }

  /**
   * A new list is built on every call, and its order is the order in which the providers are
   * registered.
   */
  private static List<JsfXmlAttributeReferencesProvider> getXmlAttrProviders() {
    final List<JsfXmlAttributeReferencesProvider> providers = new ArrayList<JsfXmlAttributeReferencesProvider>();
    providers.add(new JsfActionXmlAttributeReferencesProvider());
    providers.add(new JsfcIdXmlAttributeReferencesProvider());
    providers.add(new JsfUrlXmlAttributeReferencesProvider());
    providers.add(new JsfLibraryAttributeReferencesProvider());
    providers.add(new JsfConverterIdXmlAttributeReferencesProvider());
    providers.add(new JsfResourceIdentifierAttributeReferencesProvider());
    providers.add(new CompositeValueHolderForAttributeReferenceProvider());
    providers.add(new CompositeValueHolderTargetsReferenceProvider());

    providers.add(new CompositeActionSourceForAttributeReferenceProvider());
    providers.add(new CompositeComponentTypeReferenceProvider());
    providers.add(new FaceletsUiDefineReferenceProvider());
    providers.add(new JsfViewContractsAttributeReferencesProvider());
    return providers;
  }

  /**
   * Depth 2 climbs from a string literal through the argument list to the call. This matches
   * literals passed directly to the listed ELResolver methods, and they get managed-bean
   * references at priority 100.
   */
  private static void registerJavaCodeReferenceProviders(PsiReferenceRegistrar registrar) {
    registrar.registerReferenceProvider(
      PsiJavaPatterns.literalExpression().and(new FilterPattern(new ParentElementFilter(
        new PsiMethodCallFilter("javax.el.ELResolver", ELResolverManagedBeanReferenceProvider.METHODS), 2))),
      new ELResolverManagedBeanReferenceProvider(), 100d
    );

    // The name literal of a @ResourceDependency, alone or inside @ResourceDependencies, gets the references of its JAM converter.
    final JsfResourceNameConverter converter = new JsfResourceNameConverter();
    // The attribute meta is built once and captured by the provider below, so every lookup reads
    // "name" through the same converter.
    final JamStringAttributeMeta.Single<String> nameMeta = JamAttributeMeta.singleString("name", converter);
    // The pattern matches every Java literal, so the annotation checks inside the provider do the
    // real filtering.
    registrar.registerReferenceProvider(PsiJavaPatterns.literalExpression(), new PsiReferenceProvider() {
      @NotNull
      public PsiReference[] getReferencesByElement(@NotNull final PsiElement element, @NotNull final ProcessingContext context) {
        final PsiAnnotation annotation = PsiTreeUtil.getParentOfType(element, PsiAnnotation.class);
        // Any other annotation, or no annotation at all, leaves name null, which produces the
        // empty array.
        final JamStringAttributeElement<String> name =
          annotation != null && "javax.faces.application.ResourceDependency".equals(annotation.getQualifiedName()) ? nameMeta.getJam(annotation) : null;
        // The literal must be the name attribute's own literal, so other literals inside the same
        // annotation get no references.
        return name != null && element.equals(name.getPsiLiteral()) ? converter.createReferences(name) : PsiReference.EMPTY_ARRAY;
      }
    });
  }

  /**
   * The id and for attributes are matched only where the provider's own pass-through filter
   * accepts them.
   */
  private static void registerPassThroughIdAttributeProvider(final PsiReferenceRegistrar registrar) {
    final PassThroughIdPsiReferenceProvider provider = new PassThroughIdPsiReferenceProvider();
    XmlUtil.registerXmlAttributeValueReferenceProvider(registrar, new String[]{"id", "for"}, provider.getPassThroughIdForFilter(),
                                                       provider);
  }

  /**
   * Listed class attributes get CSS class-or-id references when their tag, two levels above the
   * value, is in a namespace from getCssNamespaces.
   */
  private static void registerCssClassReferenceProvider(PsiReferenceRegistrar registrar) {
    XmlUtil.registerXmlAttributeValueReferenceProvider(registrar, new String[]{
      "styleClass", "headerClass", "footerClass", "columnClasses", "rowClasses",
      "errorClass", "captionClass", "headerClass", "fatalClass", "infoClass",
      "warnClass", "disabledClass", "enabledClass"
    }, new ScopeFilter(new ParentElementFilter(
      new AndFilter(
        XmlTagFilter.INSTANCE,
        new NamespaceFilter(getCssNamespaces())
      ),
      2
    )), CssReferenceProviderUtil.CSS_CLASS_OR_ID_KEY_PROVIDER.getProvider());
  }

  /**
   * Merges the CSS-injector namespaces and the JSF HTML URIs into one array, with the injector
   * namespaces first.
   */
  private static String[] getCssNamespaces() {
    final List<String> namespaces = new ArrayList<String>();
    namespaces.addAll(JsfCssLanguageInjector.NAMESPACES);
    namespaces.addAll(Arrays.asList(XmlUtil.JSF_HTML_URIS));

    return ArrayUtil.toStringArray(namespaces);
  }
}
