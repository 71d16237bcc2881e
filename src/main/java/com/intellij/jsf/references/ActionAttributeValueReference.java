/*
 * Resolves and completes a JSF navigation outcome written in an XML attribute value, as a soft
 * reference. resolve and getVariants consult the same sources in the same order. First come
 * from-outcome values of navigation cases in the merged faces config whose from-view-id matches
 * this page. In JSF 2.0 modules, sibling JSPX-type pages follow, both in this file's directory and
 * in the directories of pages that pull this file in through ui:include src. When flows are
 * supported, flow definitions, views from flow producer methods and nodes of the current flow come
 * last. Because collecting include containers runs ReferencesSearch, which may reach this
 * reference type, myIncludesSearch makes isReferenceTo answer false during that search.
 */
package com.intellij.jsf.references;

import com.intellij.cdi.jam.producers.CdiProduces;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.ide.highlighter.JspxFileType;
import com.intellij.javaee.web.WebUtil;
import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.jsf.flows.FlowsCommonUtils;
import com.intellij.jsf.flows.FlowsPresentationUtils;
import com.intellij.jsf.model.xml.FacesConfig;
import com.intellij.jsf.model.xml.FacesDomModel;
import com.intellij.jsf.model.xml.FacesDomModelManager;
import com.intellij.jsf.model.xml.flows.FlowDefinition;
import com.intellij.jsf.model.xml.flows.FlowNode;
import com.intellij.jsf.model.xml.navigationRules.NavigationCase;
import com.intellij.jsf.model.xml.navigationRules.NavigationRule;
import com.intellij.jsf.utils.JsfCommonUtils;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.paths.PathReference;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.patterns.XmlAttributeValuePattern;
import com.intellij.patterns.XmlPatterns;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.BasicAttributeValueReference;
import com.intellij.psi.search.searches.ReferencesSearch;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.ProcessingContext;
import com.intellij.util.containers.HashSet;
import com.intellij.util.xml.GenericDomValue;
import com.intellij.xml.util.XmlUtil;

import icons.JsfIcons;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ActionAttributeValueReference extends BasicAttributeValueReference {

  @NonNls
  private static final String UI_INCLUDE_ATTR_NAME = "include";

  /**
   * Matches a src attribute value whose grandparent (the attribute is the parent, the tag the
   * second parent) is a Facelets include tag, marking a page that includes the searched file.
   */
  private static final XmlAttributeValuePattern INCLUDE_SRC_PATTERN =
    XmlPatterns.xmlAttributeValue()
      .withLocalName("src")
      .withSuperParent(2, XmlPatterns.xmlTag()
        .withLocalName(UI_INCLUDE_ATTR_NAME)
        .withNamespace(XmlUtil.FACELETS_URIS));
  /**
   * Instance state: true only for the duration of collectUIIncludeContainers, and only this
   * reference object is affected.
   */
  private boolean myIncludesSearch;
  private final PsiElement myElement;

  public ActionAttributeValueReference(PsiElement element) {
    super(element);
    myElement = element;
  }

  @Override
  @Nullable
  public PsiElement resolve() {
    String actionValue = ((XmlAttributeValue)myElement).getValue();
    // Blank values resolve to nothing, so neither the config nor the file system is consulted.
    if (StringUtil.isEmptyOrSpaces(actionValue)) return null;

    // First match wins, so config outcomes take priority: an outcome "home" that is both a
    // from-outcome and the name of home.xhtml resolves to the config value's XML element.
    List<GenericDomValue<String>> fromActions = getNonEmptyFromOutcomes(myElement);
    for (GenericDomValue<String> fromAction : fromActions) {
      if (actionValue.equals(fromAction.getStringValue())) {
        return fromAction.getXmlElement();
      }
    }

    // the outcome may also name a neighbouring view or a flow
    if (isJSF_2_0(myElement)) {
      PsiFile psiFile = getPsiFile(myElement);
      for (PsiFile file : collectXhtmlNeighbours(psiFile)) {
        // Compared with the name minus its last extension, so "home.xhtml" matches the outcome
        // "home".
        if (actionValue.equals(FileUtil.getNameWithoutExtension(file.getName()))) {
          return file;
        }
      }

      // Flow support is checked on the element's module, while the lookups below use the module of
      // the original file.
      if (JsfCommonUtils.isFlowSupported(ModuleUtilCore.findModuleForPsiElement(myElement))) {
        Module module = ModuleUtilCore.findModuleForPsiElement(psiFile);
        if (module != null) {
          // Lookup order is a flow by name, then views declared by producer methods, then a node
          // of the flow that contains this file.
          Pair<PsiElement, String> flowDefinitionByName = FlowsCommonUtils.findFlowDefinitionByName(module, actionValue);
          if (flowDefinitionByName != null) {
            return flowDefinitionByName.first;
          }
          Set<CdiProduces.Method> producers = FlowsCommonUtils.getFlowDefinitionProducers(module);
          for (CdiProduces.Method producer : producers) {
            for (Pair<PsiElement, String> definition : FlowsCommonUtils.getViewIds((PsiMethod)producer.getPsiElement(), module)) {
              if (actionValue.equals(definition.second)) {
                return FlowsCommonUtils.getOrCreateNodeFakeElement(definition);
              }
            }
          }
          final FlowNode node = FlowsCommonUtils.findFlowNode(actionValue, psiFile, module);
          if (node != null) {
            return node.getXmlElement();
          }
        }
      }
    }
    return null;
  }

  @NotNull
  public Object[] getVariants() {
    List<LookupElement> variants = new ArrayList<LookupElement>();

    // Blank outcomes are filtered here as well, mirroring the check in getNonEmptyFromOutcomes.
    for (GenericDomValue<String> value : getNonEmptyFromOutcomes(myElement)) {
      String action = value.getStringValue();
      if (!StringUtil.isEmptyOrSpaces(action)) {
        variants.add(LookupElementBuilder.create(action));
      }
    }

    if (isJSF_2_0(myElement)) {
      PsiFile psiFile = getPsiFile(myElement);
      for (PsiFile file : collectXhtmlNeighbours(psiFile)) {
        String nameWithoutExtension = FileUtil.getNameWithoutExtension(file.getName());
        // The lookup string drops the extension to match what resolve accepts; the full file name
        // and the file's icon are shown alongside it.
        variants.add(LookupElementBuilder.create(nameWithoutExtension).withIcon(file.getIcon(0)).withTypeText(file.getName()));
      }

      if (JsfCommonUtils.isFlowSupported(ModuleUtilCore.findModuleForPsiElement(myElement))) {
        addFlowsVariants(variants, psiFile);
      }

    }
    //noinspection ToArrayCallWithZeroLengthArrayArgument
    return variants.toArray(new LookupElement[variants.size()]);
  }

  private static void addFlowsVariants(final List<LookupElement> variants, PsiFile psiFile) {
    Module module = ModuleUtilCore.findModuleForPsiElement(psiFile);
    if (module != null) {
      // Annotated producer flows are added first. Each flow directory then adds either its
      // explicit definition's non-blank id or an implicit entry built from the directory itself.
      addAnnotatedFlowDefinitions(variants, module);

      Set<PsiDirectory> directories = FlowsCommonUtils.getFlowsDirectories(module);
      for (PsiDirectory directory : directories) {
        final FlowDefinition flowDefinition = FlowsCommonUtils.getExplicitFlowDefinition(directory);
        if (flowDefinition != null) {
          String flowId = flowDefinition.getId().getStringValue();
          if (!StringUtil.isEmptyOrSpaces(flowId)) {
            variants.add(FlowsPresentationUtils.createExplicitFlowLookupElement(flowId));
          }
        } else {
          variants.add(FlowsPresentationUtils.createImplicitFlowLookupElement(directory));
        }
      }

    }

    // Nodes of the flow that contains this file are offered even when no module is found, labelled
    // with that flow's id.
    final FlowDefinition flowByFile = FlowsCommonUtils.getFlowByFile(psiFile);
    if (flowByFile != null) {
      for (FlowNode flowNode : FlowsCommonUtils.getFlowNodes(flowByFile)) {
        String flowId = flowNode.getId().getStringValue();
        if (!StringUtil.isEmptyOrSpaces(flowId)) {
          variants.add(LookupElementBuilder.create(flowId).withIcon(JsfIcons.NavigationRule).withTypeText("Flow: " + flowByFile.getId().getStringValue()));
        }
      }
    }
  }

  private static void addAnnotatedFlowDefinitions(@NotNull final List<LookupElement> variants, @NotNull final Module module) {
    Set<CdiProduces.Method> producers = FlowsCommonUtils.getFlowDefinitionProducers(module);
    for (CdiProduces.Method producer : producers) {
      Set<Pair<PsiElement, String>> ids = FlowsCommonUtils.getFlowIds((PsiMethod) producer.getPsiElement(), module);
      for (Pair<PsiElement, String> flowDefinition : ids) {
        variants.add(FlowsPresentationUtils.createAnnotatedFlowLookupElement(flowDefinition.second));
      }
      // Views are labelled with the flow id when the producer yields exactly one id, and with the
      // producer method's name otherwise; for example, ids {"checkout"} gives "checkout", while
      // ids {"a", "b"} gives the method name.
      final String flowName = ids.size() == 1 ? ids.iterator().next().second : ((PsiMethod) producer.getPsiElement()).getName();
      for (Pair<PsiElement, String> pair : FlowsCommonUtils.getViewIds((PsiMethod) producer.getPsiElement(), module)) {
        variants.add(FlowsPresentationUtils.createAnnotatedViewLookupElement(flowName, pair.second));
      }
    }
  }

  @Override
  public boolean isReferenceTo(PsiElement element) {
    // ignored while searching for ui:include containers
    return !myIncludesSearch && super.isReferenceTo(element);
  }

  /**
   * In JSF 2.0 outcomes omit the extension, so renaming a target to "page.xhtml" writes "page".
   * Only the last extension is dropped.
   */
  @Override
  public PsiElement handleElementRename(String newElementName) throws IncorrectOperationException {
    if (isJSF_2_0(myElement)) {
      if (newElementName.contains(".")) {
        newElementName = FileUtil.getNameWithoutExtension(newElementName);
      }
    }
    return super.handleElementRename(newElementName);
  }

  /**
   * Being soft, an outcome that resolves to nothing is not flagged as an error.
   */
  public boolean isSoft() {
    return true;
  }

  private static List<GenericDomValue<String>> getNonEmptyFromOutcomes(PsiElement element) {
    List<GenericDomValue<String>> fromActions = new ArrayList<GenericDomValue<String>>();

    PsiFile psiFile = getPsiFile(element);
    FacesConfig facesConfig = getMergedFacesConfig(psiFile);
    if (facesConfig != null) {
      for (NavigationRule rule : facesConfig.getNavigationRules()) {
        GenericDomValue<PathReference> fromViewId = rule.getFromViewId();
        // Only rules that apply to this page, by exact file, parent directory or wildcard,
        // contribute outcomes.
        if (acceptFromViewId(psiFile, fromViewId)) {
          for (NavigationCase aCase : rule.getNavigationCases()) {
            GenericDomValue<String> fromOutcome = aCase.getFromOutcome();
            final String value = fromOutcome.getStringValue();
            // Null and whitespace-only outcomes are skipped, so resolve and getVariants never see
            // them.
            if (value != null && value.trim().length() > 0) {
              fromActions.add(fromOutcome);
            }
          }
        }
      }
    }
    return fromActions;
  }

  private static boolean isJSF_2_0(@NotNull final PsiElement element) {
    return JsfCommonUtils.isJsf_2_0(ModuleUtilCore.findModuleForPsiElement(element));
  }

  private Set<PsiFile> collectXhtmlNeighbours(@Nullable PsiFile psiFile) {
    final Set<PsiFile> files = new HashSet<PsiFile>();

    // Siblings of the file itself are collected first, then siblings of each including page; the
    // set absorbs duplicates.
    collectNeighbours(psiFile, files);
    if (psiFile != null) {
      collectUIIncludeContainers(psiFile, files);
    }
    return files;
  }

  private static void collectNeighbours(@Nullable PsiFile psiFile, @NotNull final Set<PsiFile> files) {
    if (psiFile != null) {
      PsiDirectory directory = psiFile.getContainingDirectory();
      if (directory != null) {
        for (PsiFile file : directory.getFiles()) {
          // The file itself is excluded, and only files whose type is JspxFileType count as
          // neighbours.
          if (psiFile != file && file.getFileType() instanceof JspxFileType) {
            files.add(file);
          }
        }
      }
    }
  }

  /**
   * The flag brackets the search so this reference type does not match itself while references to
   * the file are collected; it is cleared even when the search throws.
   */
  private void collectUIIncludeContainers(@NotNull final PsiFile psiFile, @NotNull final Set<PsiFile> files) {
    myIncludesSearch = true;
    try {
      ReferencesSearch.search(psiFile).forEach((PsiReference reference) -> {
        PsiElement element = reference.getElement();
        if (INCLUDE_SRC_PATTERN.accepts(element, new ProcessingContext())) {
          PsiFile containingFile = element.getContainingFile();
          // Includes coming from the file itself are ignored, and a container that is already
          // collected does not have its directory scanned again.
          if (containingFile != psiFile && !files.contains(containingFile)) {
            collectNeighbours(containingFile, files);
          }
        }
        // Returning true keeps the search running over every reference.
        return true;
      });
    }
    finally {
      myIncludesSearch = false;
    }
  }

  private static boolean acceptFromViewId(PsiFile containingFile, GenericDomValue<PathReference> fromViewId) {
    String stringValue = fromViewId.getStringValue();
    // A missing from-view-id or "*" applies to every page.
    if (stringValue == null || stringValue.trim().equals("*")) return true;
    final PathReference webPath = fromViewId.getValue();
    // A value that cannot be turned into a path reference applies to no page.
    if (webPath == null) {
      return false;
    }

    PsiElement element = webPath.resolve();
    // Accepts a path resolving to the file itself or to its containing directory; for example,
    // "/pages" matches /pages/a.xhtml but not /pages/sub/b.xhtml.
    return containingFile.equals(element) || element instanceof PsiDirectory && element.equals(containingFile.getParent());
  }

  @Nullable
  private static FacesConfig getMergedFacesConfig(@Nullable PsiFile psiFile) {
    // Each missing step (file, virtual file, web facet, combined model) yields null, which leaves
    // getNonEmptyFromOutcomes with an empty list.
    if (psiFile == null) return null;
    VirtualFile virtualFile = psiFile.getVirtualFile();
    if (virtualFile == null) return null;

    WebFacet webFacet = WebUtil.getWebFacet(virtualFile, psiFile.getProject());
    if (webFacet == null) return null;

    FacesDomModel combinedModel = FacesDomModelManager.getInstance(psiFile.getProject()).getCombinedModel(webFacet);
    if (combinedModel == null) return null;

    return combinedModel.getFacesConfig();
  }

  @Nullable
  private static PsiFile getPsiFile(PsiElement element) {
    // Maps a completion copy of the file back to its original, so directory and config lookups see
    // the real file.
    return element.getContainingFile().getOriginalFile();
  }
}
