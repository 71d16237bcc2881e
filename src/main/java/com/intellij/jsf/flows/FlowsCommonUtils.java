package com.intellij.jsf.flows;

import com.intellij.cdi.jam.producers.CdiProduces;
import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.jam.JamService;
import com.intellij.javaee.web.WebRoot;
import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.jsf.model.xml.FacesConfig;
import com.intellij.jsf.model.xml.FacesDomModel;
import com.intellij.jsf.model.xml.FacesDomModelManager;
import com.intellij.jsf.model.xml.flows.FlowDefinition;
import com.intellij.jsf.model.xml.flows.FlowNode;
import com.intellij.jsf.utils.FacesConfigUtils;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiLiteralExpression;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiMethodCallExpression;
import com.intellij.psi.impl.FakePsiElement;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlFile;
import com.intellij.util.Processor;
import com.intellij.util.xml.DomUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Finds the faces flows of a module: explicit ones (flow-definition in faces-config or in
 * "dir/dir-flow.xml"), implicit ones (a web root directory "dir" holding an empty "dir-flow.xml")
 * and annotated ones (@FlowDefinition producer methods building the flow with a FlowBuilder).
 */
public class FlowsCommonUtils {
  private static final String FLOW_DEFINITION_ANNOTATION = "javax.faces.flow.builder.FlowDefinition";
  /**
   * Holds one fake element per literal, so a node's navigation target stays the same object across
   * calls.
   */
  private static final Key<PsiElement> NODE_FAKE_ELEMENT = Key.create("jsf annotated flow node");

  private FlowsCommonUtils() {
  }

  /**
   * Directories of the web roots holding a flow file named after them, e.g. "booking/booking-flow.xml".
   */
  @NotNull
  public static Set<PsiDirectory> getFlowsDirectories(@NotNull final Module module) {
    // The linked set keeps web root order and holds a directory reached through two roots only
    // once.
    final Set<PsiDirectory> directories = new LinkedHashSet<>();
    for (WebFacet webFacet : WebFacet.getInstances(module)) {
      for (WebRoot webRoot : webFacet.getWebRoots()) {
        // A web root whose file is missing is skipped.
        final PsiDirectory root = webRoot.getFile() == null ? null : PsiManager.getInstance(module.getProject()).findDirectory(webRoot.getFile());
        if (root != null) {
          // Only direct subdirectories of a web root are checked, so deeper flow directories are
          // not found.
          for (PsiDirectory directory : root.getSubdirectories()) {
            if (getFlowFile(directory) != null) directories.add(directory);
          }
        }
      }
    }
    return directories;
  }

  @Nullable
  private static XmlFile getFlowFile(@NotNull final PsiDirectory directory) {
    // For example, directory "booking" must hold "booking-flow.xml".
    final PsiFile file = directory.findFile(directory.getName() + "-flow.xml");
    return file instanceof XmlFile ? (XmlFile)file : null;
  }

  /**
   * The first flow-definition of the directory's flow file; null for an implicit (empty) flow file.
   */
  @Nullable
  public static FlowDefinition getExplicitFlowDefinition(@NotNull final PsiDirectory directory) {
    final XmlFile flowFile = getFlowFile(directory);
    // A flow file that yields no faces-config gives null, as an empty one does.
    final FacesConfig facesConfig = flowFile == null ? null : FacesConfigUtils.getFacesConfig(flowFile);
    if (facesConfig == null) return null;
    final List<FlowDefinition> definitions = facesConfig.getFlowDefinitions();
    // Only the first definition counts. Any others in the same file are ignored.
    return definitions.isEmpty() ? null : definitions.get(0);
  }

  /**
   * Passes every flow of the module as (defining element, flow id): flow-definition tags, implicit
   * flow directories and the literals naming annotated flows. Stops when the processor returns false.
   */
  public static boolean processAllFlows(@NotNull final Processor<Pair<PsiElement, String>> processor, @NotNull final Module module) {
    // Flows are passed in this order: faces-config definitions, then flow directories, then
    // annotated producers. findFlowDefinitionByName takes the first match, so this order decides
    // which definition wins for an id.
    for (FlowDefinition definition : getConfigFlowDefinitions(module)) {
      if (!processDefinition(definition, processor)) return false;
    }
    for (PsiDirectory directory : getFlowsDirectories(module)) {
      final FlowDefinition definition = getExplicitFlowDefinition(directory);
      // A flow file holding a definition is passed as that definition. An empty one passes the
      // directory, with its name as the id.
      if (definition != null) {
        if (!processDefinition(definition, processor)) return false;
      }
      else if (!processor.process(Pair.create(directory, directory.getName()))) {
        return false;
      }
    }
    for (CdiProduces.Method producer : getFlowDefinitionProducers(module)) {
      // The cast holds because getFlowDefinitionProducers keeps only PsiMethod elements.
      for (Pair<PsiElement, String> pair : getFlowIds((PsiMethod)producer.getPsiElement(), module)) {
        if (!processor.process(pair)) return false;
      }
    }
    return true;
  }

  private static boolean processDefinition(@NotNull final FlowDefinition definition, @NotNull final Processor<Pair<PsiElement, String>> processor) {
    final String id = definition.getId().getStringValue();
    final PsiElement element = definition.getXmlElement();
    // A definition with a blank id or no XML element is skipped. It returns true, so processing
    // goes on.
    return StringUtil.isEmptyOrSpaces(id) || element == null || processor.process(Pair.create(element, id));
  }

  @NotNull
  private static List<FlowDefinition> getConfigFlowDefinitions(@NotNull final Module module) {
    final List<FlowDefinition> definitions = new ArrayList<>();
    for (WebFacet webFacet : WebFacet.getInstances(module)) {
      for (FacesDomModel model : FacesDomModelManager.getInstance(module.getProject()).getAllModels(webFacet)) {
        definitions.addAll(model.getFacesConfig().getFlowDefinitions());
      }
    }
    return definitions;
  }

  /**
   * The first flow of the module with that id, as (defining element, id); null when there is none.
   */
  @Nullable
  public static Pair<PsiElement, String> findFlowDefinitionByName(@NotNull final Module module, @Nullable final String name) {
    if (name == null) return null;
    final List<Pair<PsiElement, String>> result = new ArrayList<>();
    // Returns false only after adding a match, which stops at the first one. Adding to a list
    // always returns true.
    processAllFlows(pair -> !name.equals(pair.second) || !result.add(pair), module);
    return result.isEmpty() ? null : result.get(0);
  }

  /**
   * The explicit flow a page belongs to: the flow of the nearest enclosing flow directory, or the
   * faces-config flow-definition whose id is that directory's name.
   */
  @Nullable
  public static FlowDefinition getFlowByFile(@Nullable final PsiFile file) {
    final Module module = file == null ? null : ModuleUtilCore.findModuleForPsiElement(file);
    if (module == null) return null;
    // Walks up from the page's directory. The nearest directory with an explicit flow file, or
    // with a name matching a faces-config flow id, wins over its parents.
    for (PsiDirectory directory = file.getContainingDirectory(); directory != null; directory = directory.getParentDirectory()) {
      final FlowDefinition definition = getExplicitFlowDefinition(directory);
      if (definition != null) return definition;
      for (FlowDefinition configDefinition : getConfigFlowDefinitions(module)) {
        // For example, directory "booking" matches the faces-config flow with id "booking".
        if (directory.getName().equals(configDefinition.getId().getStringValue())) return configDefinition;
      }
    }
    return null;
  }

  @NotNull
  public static List<FlowNode> getFlowNodes(@NotNull final FlowDefinition flowDefinition) {
    return DomUtil.getChildrenOfType(flowDefinition, FlowNode.class);
  }

  /**
   * The node with that id in the flow the page belongs to.
   */
  @Nullable
  public static FlowNode findFlowNode(@NotNull final String id, @Nullable final PsiFile file, @NotNull final Module module) {
    final FlowDefinition definition = getFlowByFile(file);
    if (definition != null) {
      for (FlowNode node : getFlowNodes(definition)) {
        // Null when the page belongs to no explicit flow. Annotated flows are not searched.
        if (id.equals(node.getId().getStringValue())) return node;
      }
    }
    return null;
  }

  /**
   * CDI producer methods of the module that are annotated @FlowDefinition.
   */
  @NotNull
  public static Set<CdiProduces.Method> getFlowDefinitionProducers(@NotNull final Module module) {
    final Set<CdiProduces.Method> producers = new LinkedHashSet<>();
    // The scope includes dependencies, so producers in modules this one depends on count too.
    for (CdiProduces.Method producer : JamService.getJamService(module.getProject())
      .getJamMethodElements(CdiProduces.Method.META, CdiProduces.ANNOTATION, GlobalSearchScope.moduleWithDependenciesScope(module))) {
      // Producer fields are skipped, because only methods are kept.
      if (producer.getPsiElement() instanceof PsiMethod && AnnotationUtil.findAnnotation(producer.getPsiElement(), FLOW_DEFINITION_ANNOTATION) != null) {
        producers.add(producer);
      }
    }
    return producers;
  }

  /**
   * Flow ids a producer sets: the second argument of its FlowBuilder "id(documentId, flowId)" calls.
   */
  @NotNull
  public static Set<Pair<PsiElement, String>> getFlowIds(@NotNull final PsiMethod method, @NotNull final Module module) {
    // For example, id("", "booking") gives the literal "booking".
    return getCallArguments(method, "id", 1);
  }

  /**
   * View node ids a producer declares: the first argument of its "viewNode(id, path)" calls.
   */
  @NotNull
  public static Set<Pair<PsiElement, String>> getViewIds(@NotNull final PsiMethod method, @NotNull final Module module) {
    // For example, viewNode("start", "/booking/start.xhtml") gives "start".
    return getCallArguments(method, "viewNode", 0);
  }

  @NotNull
  private static Set<Pair<PsiElement, String>> getCallArguments(@NotNull final PsiMethod method, @NotNull final String name, final int index) {
    final Set<Pair<PsiElement, String>> result = new LinkedHashSet<>();
    // Searches all descendants, so calls inside lambdas and nested classes of the method count
    // too.
    for (PsiMethodCallExpression call : PsiTreeUtil.findChildrenOfType(method, PsiMethodCallExpression.class)) {
      final PsiExpression[] arguments = call.getArgumentList().getExpressions();
      // Any method with this name counts, whatever its receiver. It must have exactly two
      // arguments, and the chosen one must be a String literal. Constants and concatenations are
      // not followed.
      if (name.equals(call.getMethodExpression().getReferenceName()) && arguments.length == 2 &&
          arguments[index] instanceof PsiLiteralExpression && ((PsiLiteralExpression)arguments[index]).getValue() instanceof String) {
        // The pair holds the literal itself, so navigation goes to it. The linked set keeps source
        // order.
        result.add(Pair.create(arguments[index], (String)((PsiLiteralExpression)arguments[index]).getValue()));
      }
    }
    return result;
  }

  /**
   * A navigation target for a node of an annotated flow, kept on the literal naming it.
   */
  @NotNull
  public static PsiElement getOrCreateNodeFakeElement(@NotNull final Pair<PsiElement, String> definition) {
    // Keyed on the literal only. A later call with another name returns the element made first,
    // which keeps the first name.
    PsiElement element = definition.first.getUserData(NODE_FAKE_ELEMENT);
    if (element == null) {
      element = new FakePsiElement() {
        public PsiElement getParent() {
          // The literal as parent gives the fake element a place in the file.
          return definition.first;
        }

        public String getName() {
          return definition.second;
        }
      };
      definition.first.putUserData(NODE_FAKE_ELEMENT, element);
    }
    return element;
  }
}
