// Stand-in of the host platform: Java sources and library classes of a project, read with JavaParser and its symbol solver.
package host;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ParserConfiguration;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.type.Type;
import com.github.javaparser.resolution.declarations.ResolvedReferenceTypeDeclaration;
import com.github.javaparser.resolution.model.SymbolReference;
import com.github.javaparser.resolution.types.ResolvedType;
import com.github.javaparser.symbolsolver.JavaSymbolSolver;
import com.github.javaparser.symbolsolver.resolution.typesolvers.CombinedTypeSolver;
import com.github.javaparser.symbolsolver.resolution.typesolvers.JarTypeSolver;
import com.github.javaparser.symbolsolver.resolution.typesolvers.JavaParserTypeSolver;
import com.github.javaparser.symbolsolver.resolution.typesolvers.ClassLoaderTypeSolver;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.*;
import com.intellij.psi.search.GlobalSearchScope;

import java.io.File;
import java.io.IOException;
import java.util.*;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class JavaSupport {
  private static final Key<JavaSupport> KEY = Key.create("java support");
  private final Project myProject;
  private final Module myModule;
  private final Map<String, JarTypeSolver> myJars = new LinkedHashMap<>();
  private final ClassLoaderTypeSolver myJdk = new ClassLoaderTypeSolver(ClassLoader.getPlatformClassLoader()); // the JDK only, not the host's class path
  private final Map<String, Optional<PsiClass>> myBinary = new HashMap<>();
  private List<PsiClass> myLibraryClasses;
  private final JavaParser myParser;

  private JavaSupport(Project project) {
    myProject = project;
    myModule = HostProject.getModule(project);
    CombinedTypeSolver solver = new CombinedTypeSolver(myJdk);
    for (VirtualFile root : HostProject.getSourceRoots(myModule)) solver.add(new JavaParserTypeSolver(new File(root.getPath())));
    for (VirtualFile jar : HostProject.getLibraryJars(myModule)) {
      try {
        JarTypeSolver jarSolver = new JarTypeSolver(jar.getPath());
        myJars.put(jar.getPath(), jarSolver);
        solver.add(jarSolver);
      }
      catch (Exception ignored) {
      }
    }
    myParser = new JavaParser(new ParserConfiguration().setLanguageLevel(ParserConfiguration.LanguageLevel.JAVA_17)
                                .setSymbolResolver(new JavaSymbolSolver(solver)));
  }

  public static JavaSupport get(Project project) {
    JavaSupport support = project.getUserData(KEY);
    if (support == null) project.putUserData(KEY, support = new JavaSupport(project));
    return support;
  }

  public CompilationUnit parse(String text) {
    // A text for which the parser gives no unit becomes an empty unit with no classes, whereas
    // IntelliJ always builds a tree around any error elements.
    return myParser.parse(text).getResult().orElseGet(CompilationUnit::new);
  }

  public Project getProject() {
    return myProject;
  }

  public PsiClass findClass(String fqn, GlobalSearchScope scope) {
    PsiClass result = findSourceClass(fqn);
    if (result != null || !scope.isSearchInLibraries()) return result;
    return myBinary.computeIfAbsent(fqn, name -> {
      for (Map.Entry<String, JarTypeSolver> jar : myJars.entrySet()) {
        SymbolReference<ResolvedReferenceTypeDeclaration> ref = jar.getValue().tryToSolveType(name);
        if (ref.isSolved()) return Optional.of(new JavaBinaryClass(this, ref.getCorrespondingDeclaration(), jar.getKey()));
      }
      SymbolReference<ResolvedReferenceTypeDeclaration> ref = myJdk.tryToSolveType(name);
      return ref.isSolved() ? Optional.of(new JavaBinaryClass(this, ref.getCorrespondingDeclaration(), null)) : Optional.empty();
    }).orElse(null);
  }

  /** The top-level classes of the module's library jars, each solved in its own jar; listed once, as the jars are fixed. */
  public synchronized List<PsiClass> getLibraryClasses() {
    if (myLibraryClasses != null) return myLibraryClasses;
    myLibraryClasses = new ArrayList<>();
    for (Map.Entry<String, JarTypeSolver> jar : myJars.entrySet()) {
      try (JarFile file = new JarFile(jar.getKey())) {
        for (JarEntry entry : Collections.list(file.entries())) {
          String name = entry.getName();
          if (!name.endsWith(".class") || name.contains("$") || name.endsWith("-info.class")) continue;
          SymbolReference<ResolvedReferenceTypeDeclaration> ref = jar.getValue().tryToSolveType(name.substring(0, name.length() - ".class".length()).replace('/', '.'));
          if (ref.isSolved()) myLibraryClasses.add(new JavaBinaryClass(this, ref.getCorrespondingDeclaration(), jar.getKey()));
        }
      }
      catch (IOException ignored) {
      }
    }
    return myLibraryClasses;
  }

  /** Looks for a.b.C in src/a/b/C.java, then for nested a.b.C in src/a/b.java and so on. */
  private PsiClass findSourceClass(String fqn) {
    String[] parts = fqn.split("\\.");
    for (VirtualFile root : HostProject.getSourceRoots(myModule)) {
      for (int i = parts.length; i > 0; i--) {
        VirtualFile file = root.findFileByRelativePath(String.join("/", Arrays.copyOf(parts, i)) + ".java");
        PsiFile psiFile = file == null ? null : PsiManager.getInstance(myProject).findFile(file);
        if (psiFile instanceof PsiJavaFile) {
          for (PsiClass c : allClasses((PsiJavaFile)psiFile)) {
            if (fqn.equals(c.getQualifiedName())) return c;
          }
        }
      }
    }
    return null;
  }

  public List<PsiJavaFile> getSourceFiles() {
    List<PsiJavaFile> result = new ArrayList<>();
    for (VirtualFile root : HostProject.getSourceRoots(myModule)) collect(root, result);
    return result;
  }

  private void collect(VirtualFile dir, List<PsiJavaFile> result) {
    for (VirtualFile f : dir.getChildren()) {
      if (f.isDirectory()) collect(f, result);
      else if (f.getName().endsWith(".java") && PsiManager.getInstance(myProject).findFile(f) instanceof PsiJavaFile javaFile) result.add(javaFile);
    }
  }

  /** The file's classes with their nested classes. */
  public static List<PsiClass> allClasses(PsiJavaFile file) {
    List<PsiClass> result = new ArrayList<>(Arrays.asList(file.getClasses()));
    for (int i = 0; i < result.size(); i++) {
      result.addAll(Arrays.asList(result.get(i).getInnerClasses()));
    }
    return result;
  }

  public static PsiMethod[] allMethods(PsiClass aClass) {
    List<PsiMethod> result = new ArrayList<>();
    Set<String> seen = new HashSet<>();
    Deque<PsiClass> todo = new ArrayDeque<>(List.of(aClass));
    while (!todo.isEmpty()) {
      PsiClass c = todo.poll();
      if (!seen.add(c.getQualifiedName())) continue;
      result.addAll(Arrays.asList(c.getMethods()));
      todo.addAll(Arrays.asList(c.getSupers()));
    }
    return result.toArray(PsiMethod.EMPTY_ARRAY);
  }

  public PsiType type(ResolvedType t) {
    if (t.isVoid()) return PsiType.VOID;
    if (t.isPrimitive() || t.isArray()) return new PsiType(t.describe());
    // A type variable T also becomes a class type named T, which resolves only to a class by that
    // name; in IntelliJ it resolves to the type parameter.
    return classType(t.describe());
  }

  public PsiType type(Type t) {
    try {
      return type(t.resolve());
    }
    catch (RuntimeException e) {
      return t.isVoidType() || t.isPrimitiveType() || t.isArrayType() ? new PsiType(t.asString()) : classType(t.asString());
    }
  }

  public PsiClassType classType(String text) {
    return new PsiClassType(text) {
      public PsiClass resolve() {
        int lt = text.indexOf('<');
        return findClass(lt < 0 ? text : text.substring(0, lt), GlobalSearchScope.allScope(myProject));
      }
    };
  }
}
