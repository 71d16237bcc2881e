/*
 * Exercises composite component support on the composite sample through the descriptors, refs,
 * fixes and el commands of host.Main. Places are given as line:column into the sample files. Each
 * assertion matches a fragment of the printed report: the descriptor class and defining file of a
 * tag, reference strength and target, quick fix titles with the files they create or change, and
 * the implicit EL variables of a component file.
 */
package host;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CompositeComponentsTest {
  @Test
  void compositeNamespacesGiveComponentDescriptors() throws Exception {
    HostRun host = new HostRun("composite");
    // At 5:5 sits a my:panel tag; the report lists its declared attributes, then each attribute
    // written on the tag with its declaring line, or 'no descriptor' for colour, which the
    // interface lacks.
    String panel = host.run("descriptors", "web/index.xhtml", "5:5");
    assertTrue(panel.contains("tag my:panel: CompositeComponentDescriptor panel -> web/resources/mylib/panel.xhtml\n" +
                              "attributes: count, rendered, title\n  title: CompositeComponentAttributeDescriptor -> web/resources/mylib/panel.xhtml:4 \"title\"\n  colour: no descriptor"), panel);
    assertTrue(host.run("descriptors", "web/index.xhtml", "11:5").contains("CompositeComponentDescriptor box -> web/resources/mylib/box.xhtml\nattributes: rendered\n"));
    assertTrue(host.run("descriptors", "web/index.xhtml", "12:5").contains("CompositeComponentDescriptor panel -> web/resources/mylib/panel.xhtml"));
  }

  @Test
  void componentWithoutInterfaceHasNoAttributes() throws Exception {
    String plain = new HostRun("composite").run("descriptors", "web/index.xhtml", "10:5");
    // plain.xhtml has no interface, so the attributes line is empty, and endsWith checks that
    // nothing follows it.
    assertTrue(plain.endsWith("tag my:plain: CompositeComponentDescriptor plain -> web/resources/mylib/plain.xhtml\nattributes: \n"), plain);
  }

  @Test
  void compositeReferencesResolve() throws Exception {
    HostRun host = new HostRun("composite");
    // The library segment of the namespace resolves to the resources directory, and the same name
    // in the taglib descriptor resolves there too.
    assertTrue(host.run("refs", "web/index.xhtml", "2:52").contains("JsfResourceDirectoryReference 'mylib' hard\n  -> web/resources/mylib"));
    assertTrue(host.run("refs", "web/WEB-INF/my.taglib.xml", "3:27").contains("'mylib' hard\n  -> web/resources/mylib"));
    assertTrue(host.run("refs", "web/index.xhtml", "6:28").contains("'input' hard\n  -> web/resources/mylib/panel.xhtml:6 \"input\""));
    assertTrue(host.run("refs", "web/index.xhtml", "7:28").contains("'go' hard\n  -> web/resources/mylib/panel.xhtml:7 \"go\""));
    // Inside the component file itself, a name at 6:61 resolves to a declaration further down the
    // same file.
    assertTrue(host.run("refs", "web/resources/mylib/panel.xhtml", "6:61").contains("'in' hard\n  -> web/resources/mylib/panel.xhtml:11 \"in\""));
    // The component type is a soft reference into the Java sources.
    assertTrue(host.run("refs", "web/resources/mylib/panel.xhtml", "3:37").contains("'demo.Panel' soft\n  -> src/demo/PanelComponent.java:6"));
  }

  @Test
  void undefinedElementFixesCreateComponentsAndAttributes() throws Exception {
    HostRun host = new HostRun("composite");
    // apply 1 runs the first listed fix and prints its title and the changed file; the new
    // attribute is added as required with an empty targets value.
    String attribute = host.run("fixes", "web/index.xhtml", "5:24", "apply", "1");
    assertTrue(attribute.startsWith("1. Declare attribute 'colour' in the composite component interface\nchanged web/resources/mylib/panel.xhtml\n"), attribute);
    assertTrue(attribute.contains("  <composite:attribute name=\"colour\" required=\"true\" targets=\"\"/>\n</composite:interface>"), attribute);
    // For the unknown my:card tag, the first fix creates card.xhtml declaring the size and shape
    // attributes used on the tag.
    String tag = host.run("fixes", "web/index.xhtml", "9:7", "apply", "1");
    assertTrue(tag.startsWith("1. Create composite component file 'card.xhtml'\ncreated web/resources/mylib/card.xhtml\n"), tag);
    assertTrue(tag.contains("<composite:interface>\n  <composite:attribute name=\"size\"/>\n  <composite:attribute name=\"shape\"/>\n"), tag);
    // The same copy is reused, so once the fix has run, card is defined and no fix is offered.
    assertEquals("my:card is defined: no fixes\n", host.run("fixes", "web/index.xhtml", "9:7"));
    // A tag outside the composite namespace gets no fixes.
    assertEquals("no fixes for h:nothing\n", host.run("fixes", "web/index.xhtml", "13:6"));
  }

  @Test
  void componentFilesGetCcVariable() throws Exception {
    HostRun host = new HostRun("composite");
    // el prints implicit variables with two extra spaces per nesting level; cc.attrs lists the
    // interface attributes, with void for count and rendered and String for title.
    String panel = host.run("el", "web/resources/mylib/panel.xhtml");
    assertTrue(panel.startsWith("cc: javax.faces.component.UIComponent\n  attrs: java.util.Map<java.lang.String,java.lang.Object>\n" +
                                "    count: void\n    rendered: void\n    title: java.lang.String\n"), panel);
    assertTrue(panel.contains("  clientId: java.lang.Object\n") && panel.contains("  id: java.lang.String\n"), panel);
    assertTrue(panel.contains("  parent: javax.faces.component.UIComponent\n    attrs: "), panel);
    assertTrue(panel.contains("  resourceBundleMap: void\n    greeting: java.lang.String\n"), panel);
    // (?s) lets . cross line breaks; cc must list methods including getGreeting and show no
    // 'attributes' entry at that depth.
    assertTrue(panel.matches("(?s).*\n  methods: .*getGreeting.*") && !panel.contains("  attributes: "), panel);
    assertTrue(host.run("el", "web/resources/mylib/box.xhtml").contains("  parent: javax.faces.component.UIComponent\n  passThroughAttributes"));
    // A page that only uses components gets no cc variable.
    assertEquals("no implicit variables\n", host.run("el", "web/index.xhtml"));
  }
}
