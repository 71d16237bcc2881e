// Stand-in of the host platform: the headless host that opens a project directory, loads plugin.xml and runs one job.
package host;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.CompletionType;
import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.LocalInspectionTool;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.framework.addSupport.FrameworkSupportInModuleConfigurable;
import com.intellij.framework.library.LibraryBasedFrameworkType;
import com.intellij.ide.fileTemplates.FileTemplateDescriptor;
import com.intellij.ide.fileTemplates.FileTemplateGroupDescriptor;
import com.intellij.ide.fileTemplates.FileTemplateGroupDescriptorFactory;
import com.intellij.ide.util.frameworkSupport.FrameworkSupportModel;
import com.intellij.jsf.utils.FacesConfigTemplateManager;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.*;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.xml.DomManager;
import com.intellij.xml.XmlAttributeDescriptor;
import com.intellij.xml.XmlAttributeDescriptorsProvider;
import com.intellij.xml.XmlElementDescriptor;
import com.intellij.xml.XmlNSDescriptor;

import java.io.File;
import java.io.PrintStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.stream.Stream;

/** {@code host.Main DIR COMMAND [ARGS]}: prints what the plug-in's registered extensions give, as plain text. */
public class Main {
  private final Project myProject;
  private final PrintStream myOut;

  private Main(Project project, PrintStream out) {
    myProject = project;
    myOut = out;
  }

  public static void main(String[] args) {
    System.exit(run(args, System.out));
  }

  /** Runs one command; a wrong call prints a one-line message and answers non-zero. */
  public static int run(String[] args, PrintStream out) {
    if (args.length < 2) return fail(out, "usage: host.Main DIR COMMAND [ARGS]");
    File dir = new File(args[0]);
    if (!dir.isDirectory()) return fail(out, "no project directory: " + args[0]);
    Main main = new Main(HostProject.open(dir.getAbsoluteFile()), out);
    try {
      return main.command(args[1], Arrays.copyOfRange(args, 2, args.length));
    }
    catch (IllegalArgumentException e) {
      return fail(out, e.getMessage());
    }
  }

  private static int fail(PrintStream out, String message) {
    out.println("error: " + message);
    return 1;
  }

  private int command(String name, String[] args) {
    switch (name) {
      case "refs" -> refs(file(args), offset(args));
      case "complete" -> complete(file(args), offset(args));
      case "contexts" -> contexts(file(args));
      case "inspect" -> inspect(file(args));
      case "descriptors" -> descriptors(file(args), offset(args));
      case "fixes" -> fixes(file(args), offset(args), args);
      case "el" -> el(file(args));
      case "toolwindow" -> toolwindow(args);
      case "graph" -> graph(file(args), args);
      case "add-jsf" -> addJsf();
      case "templates" -> templates(args);
      case "emmet" -> emmet(file(args), offset(args));
      case "taglibs" -> taglibs(file(args));
      case "inject" -> inject(file(args), offset(args));
      default -> throw new IllegalArgumentException("unknown command: " + name);
    }
    return 0;
  }

  PsiFile file(String[] args) {
    if (args.length < 1) throw new IllegalArgumentException("no file given");
    VirtualFile file = myProject.getBaseDir().findFileByRelativePath(args[0]);
    PsiFile psiFile = file == null || file.isDirectory() ? null : PsiManager.getInstance(myProject).findFile(file);
    if (psiFile == null) throw new IllegalArgumentException("no such file: " + args[0]);
    return psiFile;
  }

  /** The offset of LINE:COL (both 1-based) in the file given first. */
  int offset(String[] args) {
    String text = file(args).getText();
    String[] parts = args.length < 2 ? new String[0] : args[1].split(":");
    try {
      int line = Integer.parseInt(parts[0]), col = Integer.parseInt(parts[1]), offset = 0;
      for (int i = 1; i < line; i++) {
        offset = text.indexOf('\n', offset) + 1;
        if (offset == 0) throw new IllegalArgumentException("no line " + line);
      }
      int end = text.indexOf('\n', offset);
      if (line < 1 || col < 1 || offset + col - 1 > (end < 0 ? text.length() : end)) throw new IllegalArgumentException("no place " + args[1]);
      // A tab counts as one column here, whereas IntelliJ's logical columns expand it to the tab
      // size.
      return offset + col - 1;
    }
    catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
      throw new IllegalArgumentException("bad place, LINE:COL wanted");
    }
  }

  /** The references of the innermost element around the offset whose range holds it, with their providers. */
  List<Map.Entry<PsiReferenceProvider, PsiReference>> referencesAt(PsiFile file, int offset) {
    for (PsiElement e = file.findElementAt(offset); e != null && !(e instanceof PsiFile); e = e.getParent()) {
      List<Map.Entry<PsiReferenceProvider, PsiReference>> found = new ArrayList<>();
      for (Map.Entry<PsiReferenceProvider, PsiReference> entry : ReferenceProvidersRegistry.getReferencesWithProviders(e)) {
        TextRange range = entry.getValue().getRangeInElement();
        int start = e.getTextRange().getStartOffset() + range.getStartOffset();
        if (start <= offset && offset <= start + range.getLength()) found.add(entry);
      }
      if (!found.isEmpty()) return found;
    }
    return List.of();
  }

  private void refs(PsiFile file, int offset) {
    List<Map.Entry<PsiReferenceProvider, PsiReference>> references = referencesAt(file, offset);
    if (references.isEmpty()) myOut.println("no references");
    for (Map.Entry<PsiReferenceProvider, PsiReference> entry : references) {
      PsiReference reference = entry.getValue();
      myOut.println(className(entry.getKey()) + " " + className(reference) + " '" +
                    reference.getRangeInElement().substring(reference.getElement().getText()) + "' " +
                    (reference.isSoft() ? "soft" : "hard"));
      List<PsiElement> targets = new ArrayList<>();
      if (reference instanceof PsiPolyVariantReference) {
        for (ResolveResult result : ((PsiPolyVariantReference)reference).multiResolve(false)) targets.add(result.getElement());
      }
      else if (reference.resolve() != null) {
        targets.add(reference.resolve());
      }
      if (targets.isEmpty()) myOut.println("  unresolved");
      for (PsiElement target : targets) myOut.println("  -> " + describe(target));
      List<String> variants = new ArrayList<>();
      for (Object variant : reference.getVariants()) variants.add(lookupString(variant));
      if (!variants.isEmpty()) myOut.println("  variants: " + String.join(", ", variants));
    }
  }

  /** The JSF tool window's tree after clicking the gear toggles named by --toggle; --png paints the window into F. */
  private void toolwindow(String[] args) {
    javax.swing.JPanel window = new javax.swing.JPanel(new java.awt.BorderLayout());
    for (com.intellij.openapi.wm.ToolWindowFactory factory : PluginRegistry.<com.intellij.openapi.wm.ToolWindowFactory>getExtensions("com.intellij.toolWindow")) {
      factory.createToolWindowContent(myProject, () -> window);
    }
    com.intellij.javaee.ui.FrameworkToolWindowViewBase view = (com.intellij.javaee.ui.FrameworkToolWindowViewBase)window.getComponent(0);
    String png = null;
    for (int i = 0; i < args.length; i += 2) {
      String value = i + 1 < args.length ? args[i + 1] : null;
      if (args[i].equals("--png") && value != null) png = value;
      else if (args[i].equals("--toggle") && value != null) {
        Arrays.stream(view.getGearActions().getChildren(null)).filter(a -> value.equals(a.getText())).findFirst()
          .orElseThrow(() -> new IllegalArgumentException("no gear toggle '" + value + "'")).actionPerformed(new com.intellij.openapi.actionSystem.AnActionEvent());
      }
      else throw new IllegalArgumentException("usage: toolwindow [--toggle TEXT]... [--png F]");
    }
    javax.swing.tree.TreeNode root = (javax.swing.tree.TreeNode)view.getTree().getModel().getRoot();
    if (root.getChildCount() == 0) myOut.println("no modules with JSF");
    printTree(root, "");
    if (png == null) return;
    window.setSize(Math.max(400, view.getTree().getPreferredSize().width + 40), view.getTree().getPreferredSize().height + 60);
    paint(window, png);
  }

  /** Paints the laid out component off screen into a PNG file. */
  private void paint(java.awt.Component component, String png) {
    layOut(component);
    java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(component.getWidth(), component.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
    java.awt.Graphics2D graphics = image.createGraphics();
    component.paint(graphics);
    graphics.dispose();
    try {
      javax.imageio.ImageIO.write(image, "png", new File(png));
    }
    catch (java.io.IOException e) {
      throw new IllegalArgumentException("cannot write " + png);
    }
    myOut.println("painted " + png);
  }

  /** The graph editors the registered providers open for the file: nodes as their renderers draw them (red names marked
   * "(missing)"), edges with their labels; LINE:COL selects the DOM element there and prints what the editor gives back. */
  private void graph(PsiFile file, String[] args) {
    int png = Arrays.asList(args).indexOf("--png");
    if (png >= 0 && png + 1 >= args.length || args.length > (png < 0 ? 2 : 4)) throw new IllegalArgumentException("usage: graph FILE [LINE:COL] [--png F]");
    com.intellij.util.xml.DomElement selected = args.length > 1 && png != 1 ? DomManager.getDomManager(myProject).getDomElement(
      PsiTreeUtil.getParentOfType(file.findElementAt(offset(args)), XmlTag.class, false)) : null;
    boolean found = false;
    for (com.intellij.openapi.fileEditor.FileEditorProvider provider : PluginRegistry.<com.intellij.openapi.fileEditor.FileEditorProvider>getExtensions("com.intellij.fileEditorProvider")) {
      if (!provider.accept(myProject, file.getVirtualFile())) continue;
      com.intellij.openapi.fileEditor.FileEditor editor = provider.createEditor(myProject, file.getVirtualFile());
      javax.swing.JComponent component = editor.getComponent();
      myOut.println(editor.getClass().getSimpleName() + " '" + editor.getName() + "'");
      found = true;
      if (selected != null) ((com.intellij.util.xml.ui.PerspectiveFileEditor)editor).selectNotify(selected);
      Graph2DView view = (Graph2DView)editor.getPreferredFocusedComponent();
      Graph2D graph = view.getGraph2D();
      Map<Node, String> names = new HashMap<>();
      for (Node node : graph.getNodeArray()) {
        NodeRealizer realizer = graph.getRealizer(node);
        StringBuilder text = new StringBuilder("node");
        nodeText(realizer.getCellRenderer().getNodeCellRendererComponent(view, realizer, realizer.getLabelText(), false), text);
        int end = text.indexOf("\n") < 0 ? text.length() : text.indexOf("\n");
        names.put(node, text.substring(5, end));
        myOut.println(realizer.isSelected() ? text.insert(end, "  (selected)") : text);
      }
      for (Edge edge : graph.getEdgeArray()) {
        myOut.println("edge " + names.get(edge.source()) + " -> " + names.get(edge.target()) +
                      " '" + graph.getRealizer(edge).getLabelText() + "'" + (graph.getRealizer(edge).isSelected() ? "  (selected)" : ""));
      }
      if (selected != null) {
        com.intellij.util.xml.DomElement back = ((com.intellij.util.xml.ui.PerspectiveFileEditor)editor).deselectNotify();
        myOut.println("gives back " + (back == null || back.getXmlElement() == null ? "nothing" : describe(back.getXmlElement())));
      }
      if (png < 0) continue;
      component.setSize(component.getPreferredSize());
      paint(component, args[png + 1]);
    }
    if (!found) myOut.println("no graph editor for " + args[0]);
  }

  /** The texts a node's renderer shows: labels (red ones marked), the rows of a tree. */
  private static void nodeText(java.awt.Component component, StringBuilder text) {
    if (component instanceof javax.swing.JLabel) {
      String label = Objects.toString(((javax.swing.JLabel)component).getText(), "").trim();
      if (!label.isEmpty()) text.append(" ").append(label).append(java.awt.Color.RED.equals(component.getForeground()) ? " (missing)" : "");
    }
    else if (component instanceof javax.swing.JTree) {
      javax.swing.JTree tree = (javax.swing.JTree)component;
      for (int row = 0; row < tree.getRowCount(); row++) {
        text.append("\n").append("  ".repeat(tree.getPathForRow(row).getPathCount() - 1)).append(tree.getPathForRow(row).getLastPathComponent());
      }
    }
    else if (component instanceof java.awt.Container) {
      for (java.awt.Component child : ((java.awt.Container)component).getComponents()) nodeText(child, text);
    }
  }

  private void printTree(javax.swing.tree.TreeNode node, String indent) {
    for (int i = 0; i < node.getChildCount(); i++) {
      myOut.println(indent + node.getChildAt(i));
      printTree(node.getChildAt(i), indent + "  ");
    }
  }

  private static void layOut(java.awt.Component component) {
    if (!(component instanceof java.awt.Container)) return;
    ((java.awt.Container)component).doLayout();
    for (java.awt.Component child : ((java.awt.Container)component).getComponents()) layOut(child);
  }

  private void complete(PsiFile file, int offset) {
    PsiElement position = file.findElementAt(offset);
    Set<String> items = new LinkedHashSet<>();
    for (CompletionContributor contributor : PluginRegistry.<CompletionContributor>getExtensions("com.intellij.completion.contributor")) {
      CompletionResultSet result = new CompletionResultSet();
      // Contributors see the file as written, with no dummy identifier inserted at the caret as
      // IntelliJ does. Each one also gets its own result set, so every contributor runs even if
      // one stops the others.
      contributor.fillCompletionVariants(new CompletionParameters(position, CompletionType.BASIC), result);
      for (LookupElement element : result.getElements()) items.add(element.getLookupString());
    }
    for (Map.Entry<PsiReferenceProvider, PsiReference> entry : referencesAt(file, offset)) {
      for (Object variant : entry.getValue().getVariants()) items.add(lookupString(variant));
    }
    if (items.isEmpty()) myOut.println("no completions");
    for (String item : items) myOut.println(item);
  }

  /** Each registered framework type's configurable, as the add-support dialog runs it; then the files it created or changed. */
  private void addJsf() {
    Map<String, String> before = texts();
    com.intellij.openapi.module.Module module = HostProject.getModule(myProject);
    for (LibraryBasedFrameworkType type : PluginRegistry.<LibraryBasedFrameworkType>getExtensions("com.intellij.framework.type")) {
      FrameworkSupportInModuleConfigurable configurable = type.createProvider().createConfigurable(new FrameworkSupportModel() {});
      configurable.createComponent();
      configurable.addSupport(module, new ModifiableRootModel() {}, m -> () -> m);
      myOut.println("added " + type.getPresentableName() + " support");
    }
    Map<String, String> after = texts();
    after.entrySet().removeAll(before.entrySet());
    if (after.isEmpty()) myOut.println("nothing changed");
    after.forEach((path, text) -> myOut.println((before.containsKey(path) ? "changed " : "created ") + path + "\n" + text));
  }

  private Map<String, String> texts() {
    Map<String, String> texts = new TreeMap<>();
    Path base = Path.of(myProject.getBaseDir().getPath());
    try (Stream<Path> files = Files.walk(base)) {
      for (Path file : (Iterable<Path>)files::iterator) {
        if (Files.isRegularFile(file) && !file.toString().endsWith(".jar")) texts.put(base.relativize(file).toString(), Files.readString(file));
      }
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return texts;
  }

  /** The registered template groups, then the faces-config text of each version given (of each known version if none). */
  private void templates(String[] versions) {
    for (FileTemplateGroupDescriptorFactory factory : PluginRegistry.<FileTemplateGroupDescriptorFactory>getExtensions("com.intellij.fileTemplateGroup")) {
      FileTemplateGroupDescriptor group = factory.getFileTemplatesDescriptor();
      myOut.println(group.getTitle());
      for (FileTemplateDescriptor template : group.getTemplates()) myOut.println("  " + template.getFileName());
    }
    if (versions.length == 0) versions = Arrays.stream(FacesConfigTemplateManager.FacesConfigVersion.values()).map(FacesConfigTemplateManager.FacesConfigVersion::getVersionName).toArray(String[]::new);
    for (String version : versions) {
      try {
        myOut.println("faces-config " + version + ":\n" + FacesConfigTemplateManager.getFacesConfigTemplateText(version));
      }
      catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
  }

  private void descriptors(PsiFile file, int offset) {
    myOut.println("file: " + file.getClass().getSimpleName());
    XmlTag tag = PsiTreeUtil.getParentOfType(file.findElementAt(offset), XmlTag.class, false);
    if (tag == null) throw new IllegalArgumentException("no tag there");
    XmlElementDescriptor descriptor = tag.getDescriptor();
    myOut.println("tag " + tag.getName() + ": " + (descriptor == null ? "no descriptor" : descriptor.getClass().getSimpleName() + " " +
                   descriptor.getName() + (descriptor.getDeclaration() == null ? "" : " -> " + describe(descriptor.getDeclaration()))));
    Set<String> attributes = new TreeSet<>();
    for (XmlAttributeDescriptor attribute : descriptor == null ? XmlAttributeDescriptor.EMPTY : descriptor.getAttributesDescriptors(tag)) {
      attributes.add(attribute.getName());
    }
    for (XmlAttributeDescriptorsProvider provider : PluginRegistry.<XmlAttributeDescriptorsProvider>getExtensions("com.intellij.xml.attributeDescriptorsProvider")) {
      for (XmlAttributeDescriptor attribute : provider.getAttributeDescriptors(tag)) attributes.add(attribute.getName());
    }
    myOut.println("attributes: " + String.join(", ", attributes));
    for (XmlAttribute attribute : tag.getAttributes()) {
      XmlAttributeDescriptor attributeDescriptor = attribute.getDescriptor();
      Class<?> type = attributeDescriptor == null ? null : attributeDescriptor.getClass();
      String text = type == null ? "no descriptor" : (type.isAnonymousClass() ? type.getSuperclass() : type).getSimpleName() +
                    (attributeDescriptor.hasIdType() ? " id" : "") + (attributeDescriptor.hasIdRefType() ? " idref" : "") +
                    (attributeDescriptor.getDeclaration() == null ? "" : " -> " + describe(attributeDescriptor.getDeclaration()));
      if (attribute.getName().startsWith("xmlns:")) {
        XmlNSDescriptor namespace = tag.getNSDescriptor(attribute.getValue(), false);
        text += ", namespace " + (namespace == null ? "unknown" : namespace.getClass().getSimpleName());
      }
      myOut.println("  " + attribute.getName() + ": " + text);
    }
  }

  /** Problems of every registered local inspection, as "L:C message 'highlighted text'". */
  private void inspect(PsiFile file) {
    List<ProblemDescriptor> problems = new ArrayList<>();
    for (LocalInspectionTool tool : PluginRegistry.<LocalInspectionTool>getExtensions("com.intellij.localInspection")) {
      ProblemsHolder holder = new ProblemsHolder(file);
      tool.checkFile(file, holder);
      problems.addAll(holder.getResults());
    }
    if (problems.isEmpty()) myOut.println("no problems");
    String text = file.getText();
    for (ProblemDescriptor problem : problems) {
      PsiElement element = problem.getPsiElement();
      int offset = element.getTextRange().getStartOffset();
      long line = text.substring(0, offset).chars().filter(c -> c == '\n').count() + 1;
      // Columns count characters, so a tab is one column here, unlike IntelliJ's logical columns.
      myOut.println(line + ":" + (offset - text.lastIndexOf('\n', offset - 1)) + " " + problem.getDescriptionTemplate() + " '" + element.getText() + "'");
    }
  }

  /** Fixes the registered providers offer for the unknown attribute or tag there; "apply N" runs the N-th and prints what changed. */
  private void fixes(PsiFile file, int offset, String[] args) {
    XmlAttribute attribute = PsiTreeUtil.getParentOfType(file.findElementAt(offset), XmlAttribute.class, false);
    XmlTag tag = PsiTreeUtil.getParentOfType(file.findElementAt(offset), XmlTag.class, false);
    if (tag == null) throw new IllegalArgumentException("no tag there");
    String name = attribute != null ? attribute.getName() : tag.getName();
    if (attribute != null ? attribute.getDescriptor() != null : tag.getDescriptor() != null) {
      myOut.println(name + " is defined: no fixes");
      return;
    }
    List<Object> fixes = new ArrayList<>();
    for (com.intellij.xml.XmlUndefinedElementFixProvider provider : PluginRegistry.<com.intellij.xml.XmlUndefinedElementFixProvider>getExtensions("com.intellij.xml.undefinedElementFixProvider")) {
      Object[] offered = attribute != null ? provider.createFixes(attribute) : provider.createFixes(tag);
      if (offered != null) fixes.addAll(Arrays.asList(offered));
    }
    if (fixes.isEmpty()) myOut.println("no fixes for " + name);
    for (int i = 0; i < fixes.size(); i++) {
      myOut.println((i + 1) + ". " + (fixes.get(i) instanceof IntentionAction ? ((IntentionAction)fixes.get(i)).getText() : ((LocalQuickFix)fixes.get(i)).getName()));
    }
    if (args.length == 2) return;
    int n = args.length == 4 && args[2].equals("apply") && args[3].matches("\\d+") ? Integer.parseInt(args[3]) : 0;
    if (n < 1 || n > fixes.size()) throw new IllegalArgumentException("usage: fixes FILE LINE:COL [apply N], N one of the fixes");
    Map<String, String> before = texts();
    // The intention gets a null editor here; in IntelliJ it runs with the open editor.
    if (fixes.get(n - 1) instanceof IntentionAction) ((IntentionAction)fixes.get(n - 1)).invoke(myProject, null, file);
    else ((LocalQuickFix)fixes.get(n - 1)).applyFix(myProject, new com.intellij.codeInspection.ProblemDescriptor(tag, "unknown " + name));
    Map<String, String> after = texts();
    after.entrySet().removeAll(before.entrySet());
    after.forEach((path, text) -> myOut.println((before.containsKey(path) ? "changed " : "created ") + path + "\n" + text));
  }

  /** The implicit EL variables the registered providers give the file, with the members each lists itself (two levels). */
  private void el(PsiFile file) {
    List<PsiVariable> variables = new ArrayList<>();
    for (com.intellij.psi.impl.source.jsp.el.impl.ELImplicitVariablesProvider provider : PluginRegistry.<com.intellij.psi.impl.source.jsp.el.impl.ELImplicitVariablesProvider>getExtensions("com.intellij.elImplicitVariablesProvider")) {
      variables.addAll(provider.getImplicitVariables(file));
    }
    if (variables.isEmpty()) myOut.println("no implicit variables");
    for (PsiVariable variable : variables) printVariable(variable, "", 2);
  }

  private void printVariable(PsiVariable variable, String indent, int depth) {
    myOut.println(indent + variable.getName() + ": " + variable.getType().getCanonicalText());
    if (depth == 0 || !(variable instanceof com.intellij.psi.impl.source.jsp.el.impl.JspImplicitVariableWithCustomResolve)) return;
    Map<String, PsiVariable> members = new TreeMap<>();
    Set<String> methods = new TreeSet<>();
    ((com.intellij.psi.impl.source.jsp.el.impl.JspImplicitVariableWithCustomResolve)variable).process(null, new com.intellij.psi.impl.source.jsp.el.impl.ELElementProcessor() {
      public boolean processVariable(PsiVariable member) {
        members.putIfAbsent(member.getName() + ": " + member.getType().getCanonicalText(), member);
        return true;
      }

      public boolean processMethod(PsiMethod method) {
        methods.add(method.getName());
        return true;
      }
    });
    for (PsiVariable member : members.values()) printVariable(member, indent + "  ", depth - 1);
    if (!methods.isEmpty()) myOut.println(indent + "  methods: " + String.join(", ", methods));
  }

  /** The registered file reference helper that claims the file, and the directories paths in it start from. */
  private void contexts(PsiFile file) {
    for (com.intellij.psi.impl.source.resolve.reference.impl.providers.WebFileReferenceHelper helper :
      PluginRegistry.<com.intellij.psi.impl.source.resolve.reference.impl.providers.WebFileReferenceHelper>getExtensions("com.intellij.psi.fileReferenceHelper")) {
      if (!helper.isMine(myProject, file.getVirtualFile())) continue;
      myOut.println(helper.getClass().getSimpleName());
      for (PsiFileSystemItem context : helper.getContexts(myProject, file.getVirtualFile())) myOut.println("  " + path(context.getVirtualFile()));
      return;
    }
    myOut.println("no helper claims the file");
  }

  /** The first registered Emmet generator that claims the place, and whether it expands there as HTML. */
  private void emmet(PsiFile file, int offset) {
    PsiElement context = file.findElementAt(offset);
    for (com.intellij.codeInsight.template.emmet.generators.XmlZenCodingGeneratorImpl generator : PluginRegistry.<com.intellij.codeInsight.template.emmet.generators.XmlZenCodingGeneratorImpl>getExtensions("com.intellij.xmlZenCodingGenerator")) {
      if (context != null && generator.isMyContext(context, false)) {
        myOut.println(generator.getClass().getSimpleName() + " expands as " + (generator.isHtml(new com.intellij.codeInsight.template.CustomTemplateCallback(context)) ? "HTML" : "XML"));
        return;
      }
    }
    myOut.println("no registered generator claims it");
  }

  /** The simple name of the object's class; Outer$1 for an anonymous one. */
  static String className(Object o) {
    String name = o.getClass().getName();
    return o.getClass().isAnonymousClass() ? name.substring(name.lastIndexOf('.') + 1) : o.getClass().getSimpleName();
  }

  /** The taglib resource the page sees for each URI, after the registered taglib processors ran. */
  private void taglibs(PsiFile file) {
    Map<String, com.intellij.xml.index.IndexedRelevantResource<String, com.intellij.psi.impl.source.jsp.TaglibIndex.TaglibInfo>> uris =
      ((com.intellij.psi.impl.source.jsp.JspManagerImpl)com.intellij.psi.impl.source.jsp.JspManager.getInstance(myProject)).getUriMap(file);
    if (uris.isEmpty()) myOut.println("no taglibs");
    uris.forEach((uri, resource) -> myOut.println(uri + " -> " + path(resource.getFile())));
  }

  /** What the registered injectors inject into the innermost element there that one of them takes. */
  private void inject(PsiFile file, int offset) {
    List<String> found = new ArrayList<>();
    for (PsiElement e = file.findElementAt(offset); e != null && !(e instanceof PsiFile) && found.isEmpty(); e = e.getParent()) {
      for (com.intellij.lang.injection.MultiHostInjector injector : PluginRegistry.<com.intellij.lang.injection.MultiHostInjector>getExtensions("com.intellij.multiHostInjector")) {
        PsiElement host = e;
        if (injector.elementsToInjectIn().stream().noneMatch(c -> c.isInstance(host))) continue;
        injector.getLanguagesToInject(new com.intellij.lang.injection.MultiHostRegistrar() {
          String language;

          public com.intellij.lang.injection.MultiHostRegistrar startInjecting(com.intellij.lang.Language language) {
            this.language = language.toString().replace("Language: ", "");
            return this;
          }

          public com.intellij.lang.injection.MultiHostRegistrar addPlace(String prefix, String suffix, PsiLanguageInjectionHost place, TextRange range) {
            // Each place is printed on its own line. In IntelliJ, the places between
            // startInjecting and doneInjecting form one injected file that doneInjecting builds,
            // which this registrar does not do.
            found.add(language + " by " + injector.getClass().getSimpleName() + ": " + prefix + range.substring(place.getText()) + suffix);
            return this;
          }

          public void doneInjecting() {
          }
        }, e);
      }
    }
    if (found.isEmpty()) myOut.println("nothing injected");
    found.forEach(myOut::println);
  }

  static String lookupString(Object variant) {
    if (variant instanceof LookupElement) return ((LookupElement)variant).getLookupString();
    if (variant instanceof PsiNamedElement) return ((PsiNamedElement)variant).getName();
    return String.valueOf(variant);
  }

  /** path:line and the first line of the element's text; a directory or file by its path. */
  String describe(PsiElement element) {
    if (element instanceof PsiFileSystemItem) return path(((PsiFileSystemItem)element).getVirtualFile());
    PsiElement navigation = element.getNavigationElement();
    PsiFile file = navigation.getContainingFile();
    if (file == null || navigation.getTextRange() == null) {
      return element.getClass().getSimpleName() + " " + (element instanceof PsiNamedElement ? ((PsiNamedElement)element).getName() : element);
    }
    String text = file.getText(), target = navigation.getText();
    int offset = navigation.getTextRange().getStartOffset();
    int line = 1;
    for (int i = 0; i < offset; i++) if (text.charAt(i) == '\n') line++;
    String first = target.strip().split("\n")[0];
    return path(file.getVirtualFile()) + ":" + line + " " + (first.length() > 80 ? first.substring(0, 80) + "..." : first);
  }

  String path(VirtualFile file) {
    String base = myProject.getBaseDir().getPath(), path = file.getPath();
    return path.startsWith(base + "/") ? path.substring(base.length() + 1) : path;
  }
}
