// Stand-in of the host platform: the headless host that opens a project directory, loads plugin.xml and runs one job.
package host;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.CompletionType;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.*;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;

import java.io.File;
import java.io.PrintStream;
import java.util.*;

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
      myOut.println(entry.getKey().getClass().getSimpleName() + " " + reference.getClass().getSimpleName() + " '" +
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

  private void complete(PsiFile file, int offset) {
    PsiElement position = file.findElementAt(offset);
    Set<String> items = new LinkedHashSet<>();
    for (CompletionContributor contributor : PluginRegistry.<CompletionContributor>getExtensions("com.intellij.completion.contributor")) {
      CompletionResultSet result = new CompletionResultSet();
      contributor.fillCompletionVariants(new CompletionParameters(position, offset, CompletionType.BASIC), result);
      for (LookupElement element : result.getElements()) items.add(element.getLookupString());
    }
    for (Map.Entry<PsiReferenceProvider, PsiReference> entry : referencesAt(file, offset)) {
      for (Object variant : entry.getValue().getVariants()) items.add(lookupString(variant));
    }
    if (items.isEmpty()) myOut.println("no completions");
    for (String item : items) myOut.println(item);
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
