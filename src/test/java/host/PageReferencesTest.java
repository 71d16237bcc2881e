/*
 * Runs refs and complete against one shared copy of the page-refs sample, made once before all
 * tests, since no test here changes files. has checks that every given fragment occurs in the
 * output. The tests cover property names and classes in faces-config.xml, action outcomes, views,
 * redirects, resource libraries and names, converter ids, contracts, template and include paths,
 * CSS classes and taglib URIs.
 */
package host;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The reference providers JsfReferenceContributor registers, run through host.Main refs/complete. */
class PageReferencesTest {
  private static HostRun host;

  @BeforeAll
  static void open() throws Exception {
    host = new HostRun("page-refs");
  }

  private static void has(String out, String... parts) {
    for (String part : parts) assertTrue(out.contains(part), out);
  }

  @Test
  void facesConfigPropertyNameAndClass() {
    String config = "web/WEB-INF/faces-config.xml";
    has(host.run("refs", config, "9:23"), "JsfPropertyReference 'name' hard\n  -> src/demo/UserBean.java:4 public void setName");
    has(host.run("refs", config, "10:24"), "'java.lang.String' hard\n  -> " + config + ":10", "variants: java.lang.String");
    // long is not accepted for this property; int is offered instead.
    has(host.run("refs", config, "14:24"), "'long' hard\n  unresolved\n  variants: int");
    has(host.run("refs", config, "17:23"), "JsfPropertyReference 'nick' hard\n  unresolved");
    has(host.run("refs", config, "18:24"), "'int' hard\n  -> " + config + ":18");
  }

  @Test
  void actionOutcomesViewsAndRedirects() {
    has(host.run("refs", "web/index.xhtml", "3:29"), "'success' soft\n  -> web/WEB-INF/faces-config.xml:24 <from-outcome>");
    has(host.run("refs", "web/index.xhtml", "3:64"), "'login' soft\n  -> web/login.xhtml");
    has(host.run("refs", "web/pages/inner.xhtml", "2:30"), "'login' soft\n  -> web/login.xhtml\n  variants: ", "home");
    has(host.run("refs", "web/index.xhtml", "3:98"), "'nowhere' soft\n  unresolved");
    has(host.run("refs", "web/index.xhtml", "4:36"), "ActionAttrFileReference 'home' soft\n  -> web/pages/home.xhtml");
    // In web/pages, completion lists page names without their extension; the next assertion shows
    // that directories come before pages.
    assertEquals("home\ninner\n", host.run("complete", "web/index.xhtml", "4:36"));
    assertEquals("WEB-INF\ncontracts\npages\nresources\nindex\nlogin\n", host.run("complete", "web/index.xhtml", "4:30"));
    // faces-redirect is a hard reference whose only variants are true and false.
    has(host.run("refs", "web/index.xhtml", "4:45"), "'faces-redirect=true' hard", "variants: faces-redirect=true, faces-redirect=false");
    assertEquals("no references\n", host.run("refs", "web/index.xhtml", "4:88"));
  }

  @Test
  void resourceConverterAndContractAttributes() {
    has(host.run("refs", "web/index.xhtml", "6:32"), "JsfUrlXmlAttributeReferencesProvider FileReference 'home.xhtml' soft\n  -> web/pages/home.xhtml");
    has(host.run("refs", "web/index.xhtml", "5:32"), "JsfLibraryDirectoryReference 'lib' hard\n  -> web/resources/lib\n  variants: css, lib");
    has(host.run("refs", "web/index.xhtml", "9:29"), "'nolib' hard\n  unresolved");
    // The library has a versioned 1_0 folder, and the resource name resolves inside it.
    has(host.run("refs", "web/index.xhtml", "5:48"), "'site.css' hard\n  -> web/resources/lib/1_0/css/site.css");
    has(host.run("refs", "web/index.xhtml", "5:86"), "JsfResourceDirectoryReference 'css' hard\n  -> web/resources/css");
    has(host.run("refs", "web/index.xhtml", "5:90"), "'site.css' hard\n  -> web/resources/css/site.css");
    // Predefined converter ids resolve to converter classes from the API jar; DateTime is among
    // the variants.
    has(host.run("refs", "web/index.xhtml", "6:72"), "'javax.faces.Integer' soft\n  -> JavaBinaryClass IntegerConverter", "javax.faces.DateTime");
    has(host.run("refs", "web/index.xhtml", "9:82"), "'my.Nothing' soft\n  unresolved");
    has(host.run("refs", "web/index.xhtml", "2:20"), "JsfContractPsiReference 'dark' hard\n  -> web/contracts/dark\n  variants: dark");
    assertEquals("no references\n", host.run("refs", "web/index.xhtml", "9:113"));
  }

  @Test
  void templateAndIncludePaths() {
    has(host.run("refs", "web/index.xhtml", "7:28"), "FileReference 'inner.xhtml' soft\n  -> web/pages/inner.xhtml\n  variants: home.xhtml, inner.xhtml");
    has(host.run("refs", "web/index.xhtml", "7:66"), "FileReference 'login.xhtml' soft\n  -> web/login.xhtml");
  }

  @Test
  void cssClassesResolveToSelectors() {
    has(host.run("refs", "web/index.xhtml", "8:30"), "'big' soft\n  -> web/resources/css/site.css:1 .big\n  variants: big, small");
    has(host.run("refs", "web/index.xhtml", "8:47"), "'nosuch' soft\n  unresolved");
  }

  @Test
  void taglibUrisResolveToTheirDescriptors() {
    // The URI resolves to two targets at once: the .tld and the taglib that declares it.
    has(host.run("refs", "web/WEB-INF/my.taglib.xml", "2:20"), "'http://demo.com/tags' hard\n", "  -> web/WEB-INF/tags.tld\n", "  -> web/WEB-INF/my.taglib.xml\n");
    assertEquals("no references\n", host.run("refs", "web/WEB-INF/more.taglib.xml", "2:14"));
  }
}
