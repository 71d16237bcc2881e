/*
 * Finds and caches facts about JSF composite component files: the attributes, value holders and
 * action sources declared in a component's composite interface, the pages whose implementation
 * sections reference a component, and the composite library names declared by a module's tag
 * library files. Interface and implementation tags are located by a depth-first search for a tag
 * with a given local name in either composite namespace. The cached getters store a lazily
 * computed CachedValue in the user data of the file or module, so later calls reuse the result
 * until its dependencies change. The parent search also sets a per-file flag while it runs, so a
 * re-entrant call for the same file returns an empty set instead of recursing.
 */
package com.intellij.jsf.composite;

import com.intellij.jsf.composite.implementation.JsfImplicitXmlAttributeDescriptor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.source.jsp.JspManager;
import com.intellij.psi.search.searches.ReferencesSearch;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlDocument;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.ArrayUtil;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.xml.XmlAttributeDescriptor;
import com.intellij.xml.XmlElementDescriptor;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CompositeUtil {

  /**
   * The attribute result depends only on the component file itself, so edits elsewhere in the
   * project do not recompute it.
   */
  private static final Key<CachedValue<Set<XmlAttributeDescriptor>>> ATTRIBUTES_CACHE =
    Key.create("ATTRIBUTES_CACHE");

  /**
   * The value-holder and action-source results depend on the global PSI modification count, so any
   * PSI change in the project invalidates them.
   */
  private static final Key<CachedValue<Set<XmlTag>>> VALUE_HOLDERS_CACHE =
    Key.create("VALUE_HOLDERS_CACHE");

  private static final Key<CachedValue<Set<XmlTag>>> ACTION_SOURCE_CACHE =
    Key.create("ACTION_SOURCE_CACHE");

  private static final Key<CachedValue<Map<String, String>>> FACELET_TAGLIB_NAMESPACES_CACHE =
    Key.create("FACELET_TAGLIB_NAMESPACES_CACHE");

  private static final Key<CachedValue<Set<XmlFile>>> PARENT_COMPONENTS_CACHE =
    Key.create("PARENT_COMPONENTS_CACHE");

  //avoid a stack overflow error in getParentComponents method.
  private static final Key<Boolean> PARENT_SEARCH_CACHE =
    Key.create("SOE_CACHE");

  /**
   * Each of these local names only counts as a composite tag when its namespace is one of
   * COMPOSITE_NAMESPACES.
   */
  public static String INTERFACE_TAG_NAME = "interface";

  public static String IMPLEMENTATION_TAG_NAME = "implementation";

  public static String ATTRIBUTE_TAG_NAME = "attribute";

  public static String VALUE_HOLDER_TAG_NAME = "valueHolder";

  public static String ACTION_SOURCE_TAG_NAME = "actionSource";

  public static String EDITABLE_VALUE_HOLDER_TAG_NAME = "editableValueHolder";

  public static final String COMPOSITE_LIBRARY_NAME_TAG_NAME = "composite-library-name";
  public static final String NAMESPACE_TAG_NAME = "namespace";

  /**
   * Every composite tag match tries both URIs, so components written against either namespace are
   * handled the same way.
   */
  public static String[] COMPOSITE_NAMESPACES = new String[]{"http://java.sun.com/jsf/composite",
                                                             "http://xmlns.jcp.org/jsf/composite"};

  private CompositeUtil() {
  }

  @NotNull
  public static Set<XmlAttributeDescriptor> getCompositeComponentXmlAttributeDescriptors(@NotNull final XmlFile ccFile) {
    // The CachedValue is created on the first call for a file and kept in its user data; later
    // calls only ask it for the current value.
    CachedValue<Set<XmlAttributeDescriptor>> value = ccFile.getUserData(ATTRIBUTES_CACHE);
    if (value == null) {
      value = CachedValuesManager.getManager(ccFile.getProject()).createCachedValue(() -> {
        Set<XmlAttributeDescriptor> descriptors = collectXmlAttributeDescriptors(ccFile);
        return CachedValueProvider.Result.create(descriptors, ccFile);
      }, false);
      ccFile.putUserData(ATTRIBUTES_CACHE, value);
    }
    return value.getValue();
  }

  /**
   * Collects the "valueHolder" and "editableValueHolder" tags of the composite component interface.
   *
   * @param ccFile composite component file
   * @return found tags
   */
  @NotNull
  public static Set<XmlTag> getValueHolderCompositeComponentInterfaceTags(@NotNull final XmlFile ccFile) {
    CachedValue<Set<XmlTag>> value = ccFile.getUserData(VALUE_HOLDERS_CACHE);
    if (value == null) {
      value = CachedValuesManager.getManager(ccFile.getProject()).createCachedValue(() -> {
        Set<XmlTag> tags = collectValueHolderTags(ccFile);
        return CachedValueProvider.Result.create(tags, PsiModificationTracker.MODIFICATION_COUNT);
      }, false);
      ccFile.putUserData(VALUE_HOLDERS_CACHE, value);
    }
    return value.getValue();
  }

  /**
   * Both tag kinds are gathered under both namespaces into one HashSet; a file without an
   * interface tag yields an empty mutable set.
   */
  private static Set<XmlTag> collectValueHolderTags(@NotNull final XmlFile ccFile) {
    Set<XmlTag> tags = new HashSet<>();
    XmlTag interfaceTag = findInterfaceTag(ccFile);
    if (interfaceTag != null) {
      for (String compositeNamespace : COMPOSITE_NAMESPACES) {
        ContainerUtil.addAll(tags, interfaceTag.findSubTags(VALUE_HOLDER_TAG_NAME, compositeNamespace));
        ContainerUtil.addAll(tags, interfaceTag.findSubTags(EDITABLE_VALUE_HOLDER_TAG_NAME, compositeNamespace));
      }
    }
    return tags;
  }

  /**
   * With an interface holding two attribute tags, the result has three descriptors: one per
   * attribute plus the implicit "rendered" attribute. Without an interface tag the immutable empty
   * set is returned and "rendered" is not offered.
   */
  private static Set<XmlAttributeDescriptor> collectXmlAttributeDescriptors(@NotNull final XmlFile ccFile) {
    final XmlTag interfaceTag = findInterfaceTag(ccFile);
    if (interfaceTag != null) {
      Set<XmlAttributeDescriptor> descriptors = new HashSet<>();
      for (String compositeNamespace : COMPOSITE_NAMESPACES) {
        for (XmlTag xmlTag : interfaceTag.findSubTags(ATTRIBUTE_TAG_NAME, compositeNamespace)) {
          descriptors.add(new CompositeComponentAttributeDescriptor(xmlTag));
        }
      }
      descriptors.add(new JsfImplicitXmlAttributeDescriptor(interfaceTag, "rendered"));
      return descriptors;
    }
    return Collections.emptySet();
  }

  public static boolean isInsideCompositeComponentTag(PsiElement psiElement) {
    return getParentCompositeComponentTag(psiElement) != null;
  }

  @Nullable
  public static XmlTag getParentCompositeComponentTag(PsiElement psiElement) {
    // The walk goes outward from the nearest enclosing tag, so the innermost composite component
    // tag wins when components are nested.
    XmlTag parentTag = PsiTreeUtil.getParentOfType(psiElement, XmlTag.class);
    while (parentTag != null) {
      XmlElementDescriptor descriptor = parentTag.getDescriptor();
      if (descriptor instanceof CompositeComponentDescriptor) {
        return parentTag;
      }
      parentTag = parentTag.getParentTag();
    }
    return null;
  }

  @Nullable
  public static XmlTag getCompositeNamespaceTagByName(XmlFile file, String tagName) {
    XmlDocument document = file.getDocument();
    if (document != null) {
      XmlTag rootTag = document.getRootTag();
      if (rootTag != null) {
        return findTagByName(rootTag, tagName);
      }
    }
    return null;
  }

  /**
   * Depth-first in document order, returning the first match. A tag whose local name matches but
   * whose namespace does not ends its branch: its subtags are not searched, and the search goes on
   * with its siblings.
   */
  @Nullable
  private static XmlTag findTagByName(@NotNull final XmlTag tag, String tagName) {
    if (tag.getLocalName().equals(tagName)) {
      for (String compositeNamespace : COMPOSITE_NAMESPACES) {
        if (compositeNamespace.equals(tag.getNamespace())) {
          return tag;
        }
      }
    } else {
      for (XmlTag xmlTag : tag.getSubTags()) {
        final XmlTag foundTag = findTagByName(xmlTag, tagName);
        if (foundTag != null) {
          return foundTag;
        }
      }
    }
    return null;
  }


  /**
   * Built the same way as the value-holder cache, with the set invalidated by any PSI change.
   */
  public static Set<XmlTag> getActionSourceCompositeComponentInterfaceTags(final XmlFile file) {
    CachedValue<Set<XmlTag>> value = file.getUserData(ACTION_SOURCE_CACHE);
    if (value == null) {
      value = CachedValuesManager.getManager(file.getProject()).createCachedValue(() -> {
        Set<XmlTag> tags = collectActionSourceTags(file);
        return CachedValueProvider.Result.create(tags, PsiModificationTracker.MODIFICATION_COUNT);
      }, false);
      file.putUserData(ACTION_SOURCE_CACHE, value);
    }
    return value.getValue();
  }

  private static Set<XmlTag> collectActionSourceTags(@NotNull final XmlFile file) {
    Set<XmlTag> tags = new HashSet<>();
    XmlTag interfaceTag = findInterfaceTag(file);
    if (interfaceTag != null) {
      for (String compositeNamespace : COMPOSITE_NAMESPACES) {
        ContainerUtil.addAll(tags, interfaceTag.findSubTags(ACTION_SOURCE_TAG_NAME, compositeNamespace));
      }
    }
    return tags;
  }

  @Nullable
  public static XmlTag findInterfaceTag(final XmlFile file) {
    return getCompositeNamespaceTagByName(file, INTERFACE_TAG_NAME);
  }

  @Nullable
  public static XmlTag findImplementationTag(final XmlFile file) {
    return getCompositeNamespaceTagByName(file, IMPLEMENTATION_TAG_NAME);
  }

  /**
   * Checks the element's ancestors for a composite implementation tag, unlike
   * findImplementationTag, which searches a whole document from its root.
   */
  public static boolean isInsideImplementationTag(PsiElement element) {
    XmlTag currentTag = PsiTreeUtil.getParentOfType(element, XmlTag.class);
    while (currentTag != null) {
      if (isImplementationTag(currentTag)) {
        return true;
      }
      currentTag = currentTag.getParentTag();
    }
    return false;
  }

  private static boolean isImplementationTag(@Nullable final XmlTag currentTag) {
    return currentTag != null
           && IMPLEMENTATION_TAG_NAME.equals(currentTag.getLocalName())
           && Arrays.asList(COMPOSITE_NAMESPACES).contains(currentTag.getNamespace());
  }

  @NotNull
  public static Set<XmlFile> getParentComponents(@NotNull XmlFile xmlFile) {
    // Working on the original file lets a non-physical copy of a file share the cache and the
    // re-entrancy flag with the file it was copied from.
    final PsiFile ccFile = xmlFile.getOriginalFile();
    if (ccFile instanceof XmlFile) {
      // A true flag means the parent search for this file is already running; returning empty
      // breaks the cycle when resolving references leads back here.
      final Boolean value = ccFile.getUserData(PARENT_SEARCH_CACHE);
      if (value != null && value) { //to avoid a stack overflow error.
        return Collections.emptySet();
      }
      CachedValue<Set<XmlFile>> cachedValue = ccFile.getUserData(PARENT_COMPONENTS_CACHE);
      if (cachedValue == null) {
        cachedValue = CachedValuesManager.getManager(ccFile.getProject()).createCachedValue(() -> {
          final Set<XmlFile> files = new HashSet<>();
          // The flag is set before the reference search starts and cleared in finally, so an
          // exception cannot leave the file stuck returning an empty set.
          ccFile.putUserData(PARENT_SEARCH_CACHE, true);
          final Set<XmlFile> parentComponents;
          try {
            parentComponents = getParentComponents((XmlFile) ccFile, files);
          }
          finally {
            ccFile.putUserData(PARENT_SEARCH_CACHE, false);
          }
          // Dependencies are the component file plus every parent file found, so editing any of
          // them recomputes the set; with no parents only the component file is tracked.
          return CachedValueProvider.Result.create(parentComponents, ccFile, ArrayUtil.toObjectArray(files));
        }, false);
        ccFile.putUserData(PARENT_COMPONENTS_CACHE, cachedValue);
      }
      return cachedValue.getValue();
    }
    return Collections.emptySet();
  }

  @NotNull
  private static Set<XmlFile> getParentComponents(@NotNull XmlFile file, Set<XmlFile> files) {
    // Only references that sit inside a composite implementation tag count, and references from
    // the component's own file are ignored. For example, page A whose implementation uses
    // component B makes A a parent of B. Returning true keeps the search going over all
    // references.
    ReferencesSearch.search(file).forEach(reference -> {
      final PsiElement element = reference.getElement();
      if (isInsideImplementationTag(element)) {
        PsiFile containingFile = element.getContainingFile().getOriginalFile();
        if (file != containingFile && containingFile instanceof XmlFile) {
          files.add((XmlFile) containingFile);
        }
      }
      return true;
    });

    return files;
  }

  @NotNull
  public static Map<String, String> getFaceletTaglibNamespacesMap(@NotNull Module module) {
    // Cached per module and invalidated by any PSI modification, since tag library files can
    // change anywhere in the project.
    CachedValue<Map<String, String>> value = module.getUserData(FACELET_TAGLIB_NAMESPACES_CACHE);
    if (value == null) {
      value = CachedValuesManager.getManager(module.getProject()).createCachedValue(() -> {
        Map<String, String> namespaces = collectFaceletTaglibNamespaces(module);
        return CachedValueProvider.Result.create(namespaces, PsiModificationTracker.MODIFICATION_COUNT);
      }, false);
      module.putUserData(FACELET_TAGLIB_NAMESPACES_CACHE, value);
    }
    return value.getValue();
  }

  @NotNull
  private static Map<String, String> collectFaceletTaglibNamespaces(@NotNull Module module) {
    Map<String, String> map = new HashMap<>();
    // Maps each tag library namespace to its composite library name. Both texts must be non-blank;
    // when two files declare the same namespace, the one processed later overwrites the earlier
    // entry.
    Collection<XmlFile> files = JspManager.getInstance(module.getProject()).getPossibleTldFiles(module);
    for (XmlFile file : files) {
      XmlDocument document = file.getDocument();
      if (document != null) {
        XmlTag rootTag = document.getRootTag();
        if (rootTag != null && rootTag.isValid()) {
          String namespace = rootTag.getSubTagText(NAMESPACE_TAG_NAME);
          String compositeLibraryName = rootTag.getSubTagText(COMPOSITE_LIBRARY_NAME_TAG_NAME);

          if (!StringUtil.isEmptyOrSpaces(namespace) && !StringUtil.isEmptyOrSpaces(compositeLibraryName)) {
            map.put(namespace, compositeLibraryName);
          }
        }
      }
    }
    return map;
  }

  /**
   * Only prefixes declared on the root tag are checked, so a composite namespace declared on a
   * nested tag returns false here.
   */
  public static boolean hasCompositeNsDefinedIn(@NotNull XmlFile containingFile) {
    XmlDocument document = containingFile.getDocument();
    if (document != null) {
      XmlTag rootTag = document.getRootTag();
      if (rootTag != null) {
        for (String compositeNS : COMPOSITE_NAMESPACES) {
          String prefix = rootTag.getPrefixByNamespace(compositeNS);
          if (prefix != null) {
            return true;
          }
        }
      }
    }
    return false;
  }
}
