package host;

import org.junit.jupiter.api.Test;

import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Covers Facelets and HTML5 support on the facelets sample. It tests ui:define names, tag
 * descriptors from bundled schemas, jsfc values, file type detection, Emmet expansion, taglib
 * lookup, HTML5 pass-through attributes, CSS injection and component library attribute values.
 * Each test makes its own copy, so deleting the API jar in one test leaves the others intact.
 */
class FaceletsHtml5Test {
  @Test
  void uiDefineResolvesToTemplateInserts() throws Exception {
    HostRun host = new HostRun("facelets");
    // A ui:define name resolves to the matching ui:insert of the template, whose names are the
    // variants; the define at 2:19 stays unresolved.
    assertTrue(host.run("refs", "web/page.xhtml", "4:19").contains("'content' soft\n  -> web/template.xhtml:3 \"content\"\n  variants: title, content"));
    assertTrue(host.run("refs", "web/page.xhtml", "2:19").endsWith("'title' soft\n  unresolved\n"));
  }

  @Test
  void faceletsSchemas() throws Exception {
    HostRun host = new HostRun("facelets");
    String ee6 = host.run("descriptors", "web/page.xhtml", "4:3");
    // The namespace of page.xhtml picks the jsf-ui.tld schema, while that of template.xhtml picks
    // the ee7 ui.taglib.xml.
    assertTrue(ee6.contains("TagDescriptor define -> ") && ee6.contains("schemas/jsf-ui.tld:4 <name>define</name>\nattributes: name\n  name: AttributeDescriptor -> "), ee6);
    assertTrue(host.run("descriptors", "web/template.xhtml", "3:3").contains("resources/schemas/ee7/taglib/ui.taglib.xml:5 <tag-name>insert"));
  }

  @Test
  void jsfcResolvesToTaglibTag() throws Exception {
    HostRun host = new HostRun("facelets");
    // A jsfc value resolves to its tag in html_basic.tld and offers other tag names; the trailing
    // comma shows that the list continues.
    assertTrue(host.run("refs", "web/page.xhtml", "5:25").contains("html_basic.tld:4 <name>inputText</name>\n  variants: form, inputText, outputText, commandButton, panelGrid, commandLink, "));
    assertTrue(host.run("refs", "web/page.xhtml", "5:60").contains("'h:nothing' soft\n  unresolved"));
  }

  @Test
  void faceletsFilesAndEmmet() throws Exception {
    HostRun host = new HostRun("facelets");
    assertTrue(host.run("descriptors", "web/page.xhtml", "1:2").startsWith("file: FaceletsFile\n"));
    assertTrue(host.run("descriptors", "web/plain.xml", "1:2").startsWith("file: XmlFileImpl\n"));
    assertEquals("FaceletsZenCodingGenerator expands as HTML\n", host.run("emmet", "web/page.xhtml", "4:3"));
    assertEquals("no registered generator claims it\n", host.run("emmet", "web/plain.xml", "1:2"));
    // The Facelets file type and the Emmet generator both depend on the JSF API jar: once it is
    // deleted, the same page parses as plain XML and no generator claims it.
    Files.delete(host.dir.resolve("lib/javax.faces-api-2.2.jar"));
    assertTrue(host.run("descriptors", "web/page.xhtml", "1:2").startsWith("file: XmlFileImpl\n"));
    assertEquals("no registered generator claims it\n", host.run("emmet", "web/page.xhtml", "4:3"));
  }

  @Test
  void faceletsTaglibProcessor() throws Exception {
    HostRun host = new HostRun("facelets");
    String page = host.run("taglibs", "web/page.xhtml");
    // The page and plain.xml map the same namespace URI to different descriptors, a.tld and
    // a.taglib.xml respectively.
    assertTrue(page.startsWith("http://example.com/a -> web/WEB-INF/a.tld\nhttp://example.com/b -> web/WEB-INF/b.taglib.xml\n"), page);
    assertTrue(page.contains("http://java.sun.com/jsf/facelets -> /") && page.endsWith("resources/schemas/jsf-ui.tld\n"), page);
    assertTrue(host.run("taglibs", "web/plain.xml").contains("http://example.com/a -> web/WEB-INF/a.taglib.xml\n"));
    assertTrue(host.run("descriptors", "web/page.xhtml", "8:3").contains("tag a:stamp: TagDescriptor stamp -> web/WEB-INF/a.tld:3"));
  }

  @Test
  void html5PassThrough() throws Exception {
    HostRun host = new HostRun("facelets");
    String input = host.run("descriptors", "web/html5.xhtml", "3:50");
    // The attribute listing covers plain and jsf-prefixed names; type has no descriptor, while
    // jsf:id and jsf:value get generic ones.
    assertTrue(input.contains("attributes: id, jsf:id, jsf:required, jsf:value, required, value\n  type: no descriptor\n" +
                              "  jsf:id: AnyXmlAttributeDescriptor id\n  jsf:value: AnyXmlAttributeDescriptor\n"), input);
    assertTrue(host.run("descriptors", "web/html5.xhtml", "3:3").contains("attributes: for, id, jsf:for, jsf:id, jsf:value, value\n  for: no descriptor\n  jsf:for: AnyXmlAttributeDescriptor idref"));
    // split gives one more piece than matches, so 3 means the pass-through namespace descriptor is
    // printed twice.
    assertEquals(3, host.run("descriptors", "web/html5.xhtml", "2:3").split("namespace JsfPassThroughAttrNamespaceDescriptor\n").length);
    assertTrue(host.run("refs", "web/html5.xhtml", "3:13").contains("'name' soft\n  -> web/html5.xhtml:3 \"name\""));
    // Completion offers id, value and required in that order, and nothing at 4:75.
    assertEquals("id\nvalue\nrequired\n", host.run("complete", "web/html5.xhtml", "4:44"));
    assertEquals("no completions\n", host.run("complete", "web/html5.xhtml", "4:75"));
  }

  @Test
  void cssInjection() throws Exception {
    HostRun host = new HostRun("facelets");
    String css = "CSS by JsfCssLanguageInjector: inline{color: red}\n";
    // Of the four places in rich.xhtml, the first two get the same inline CSS injected and the
    // last two get nothing.
    assertEquals(css + css + "nothing injected\nnothing injected\n", host.run("inject", "web/rich.xhtml", "2:23") +
                 host.run("inject", "web/rich.xhtml", "2:48") + host.run("inject", "web/rich.xhtml", "2:73") + host.run("inject", "web/rich.xhtml", "3:21"));
  }

  @Test
  void componentLibraryAttributes() throws Exception {
    HostRun host = new HostRun("facelets");
    // matches must fit the whole output, so a single hard reference is printed, with variants true
    // and false.
    assertTrue(host.run("refs", "web/rich.xhtml", "2:87").matches("JsfWrappingReferenceProvider .* 'true' hard\n  -> web/rich.xhtml:2 \"true\"\n  variants: true, false\n"));
    assertTrue(host.run("refs", "web/rich.xhtml", "2:117").endsWith("\"ajax\"\n  variants: client, ajax\n"));
    // These places hold hard references that resolve inside the same page; the next loop covers
    // hard references left unresolved.
    for (String place : new String[]{"3:77", "4:36", "4:71"}) assertTrue(host.run("refs", "web/rich.xhtml", place).contains("hard\n  -> web/rich.xhtml:"));
    for (String place : new String[]{"2:106", "4:47"}) assertTrue(host.run("refs", "web/rich.xhtml", place).endsWith("hard\n  unresolved\n"));
    assertEquals("no references\n", host.run("refs", "web/rich.xhtml", "3:56"));
    // The value resolves to the ActionListener class read from the API jar.
    assertTrue(host.run("refs", "web/rich.xhtml", "5:28").contains("-> JavaBinaryClass ActionListener"));
    assertTrue(host.run("refs", "web/rich.xhtml", "5:90").contains("'page.xhtml' soft\n  -> web/page.xhtml"));
  }
}
