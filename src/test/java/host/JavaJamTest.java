package host;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class JavaJamTest {
  private final HostRun host;

  JavaJamTest() throws Exception {
    host = new HostRun("java-jam");
  }

  @Test
  void elResolverLiteralsResolveToBeans() {
    String named = host.run("refs", "src/s/A.java", "16:26");
    // A bean name resolves to where it is named; variants list the other beans, prefs and store
    // among them.
    assertTrue(named.startsWith("ELResolverManagedBeanReferenceProvider ManagedBeanReference 'cart' soft\n  -> src/s/A.java:13 \"cart\""), named);
    assertTrue(named.contains("variants: ") && named.contains("prefs") && named.contains("store"), named);
    assertTrue(host.run("refs", "src/s/A.java", "17:26").contains("-> src/s/A.java:27 @ManagedBean"));
    // A bean can be declared by annotation or in faces-config.xml, and both kinds resolve.
    assertTrue(host.run("refs", "src/s/A.java", "18:26").contains("-> web/WEB-INF/faces-config.xml:3 <managed-bean-name>store"));
    assertEquals("no references\n", host.run("refs", "src/s/A.java", "19:31"));
  }

  @Test
  void annotatedConvertersJoinPredefinedOnes() {
    String converter = host.run("refs", "web/page.xhtml", "2:26");
    assertTrue(converter.contains("'money' soft\n  -> src/s/A.java:31 @FacesConverter(\"money\")"), converter);
    // The predefined converter ids stay among the variants next to the annotated one.
    assertTrue(converter.contains("javax.faces.Integer"), converter);
  }

  @Test
  void compositeComponentTypeResolvesToAnnotatedComponent() {
    assertTrue(host.run("refs", "web/resources/cc/tag.xhtml", "2:32").contains("'s.Tag' soft\n  -> src/s/A.java:35 \"s.Tag\""));
  }

  @Test
  void validatorNotImplementingValidatorIsFlagged() {
    // Both the top-level validator and a nested one are reported, each at its annotation.
    assertEquals("39:1 Class must extend or implement javax.faces.validator.Validator '@FacesValidator(\"range\")'\n" +
                 "45:3 Class must extend or implement javax.faces.validator.Validator '@FacesValidator(\"zip.Inner\")'\n",
                 host.run("inspect", "src/s/A.java"));
  }

  @Test
  void resourceDependencyNamesResolveInTheLibrary() {
    assertTrue(host.run("refs", "src/s/R.java", "5:52").contains("ResourceFileReference 'site.css' hard\n  -> web/resources/lib/css/site.css"));
    assertTrue(host.run("refs", "src/s/R.java", "7:50").contains("'logo.png' hard\n  -> web/resources/lib/logo.png"));
    assertTrue(host.run("refs", "src/s/R.java", "11:80").contains("'logo.png' hard\n  -> web/resources/lib/logo.png"));
  }

  @Test
  void javaFilesWithResourceDependencyTakeWebRootsAsContexts() {
    // Only R.java gets the web root as a context for its file references; A.java is claimed by no
    // helper.
    assertEquals("WebFileReferenceHelperForPsiClasses\n  web\n", host.run("contexts", "src/s/R.java"));
    assertEquals("no helper claims the file\n", host.run("contexts", "src/s/A.java"));
  }
}
