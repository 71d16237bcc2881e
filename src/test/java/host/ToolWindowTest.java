/*
 * Runs HostRun on the toolwindow fixture project and checks the returned tree text, with the
 * project folder name swapped for D, against fixed strings. One test checks the default tree; the
 * other checks the gear toggles.
 */
package host;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ToolWindowTest {
  private static final String BEANS = "D\n  Managed Beans\n    cart (app.Cart)\n      size (int)\n    account (app.Account)\n" +
                                      "    user (app.User)\n      cart = #{cart} (app.Cart)\n";
  private static final String REST = "  Components\n    Stars\n  Renderers\n  Validators\n  Listeners\n";

  private static String tree(HostRun host, String... args) {
    // Swapping the folder name for D keeps the expected text the same whatever the folder is
    // called.
    return host.run(args).replace(host.dir.getFileName().toString(), "D");
  }

  @Test
  void configEntriesThenAnnotatedClassesWithoutLibraryConfigs() throws Exception {
    // By default, converters found by annotation, such as MoneyConverter, are listed, and nothing
    // comes from library jars.
    assertEquals(BEANS + "  Converters\n    MoneyConverter\n" + REST, tree(new HostRun("toolwindow"), "toolwindow"));
  }

  @Test
  void gearTogglesRebuildTheTree() throws Exception {
    HostRun host = new HostRun("toolwindow");
    // Toggling Show Converters removes the Converters section, so the beans are followed directly
    // by Components.
    assertEquals(BEANS + REST, tree(host, "toolwindow", "--toggle", "Show Converters"));
    String libraries = tree(host, "toolwindow", "--toggle", "Show Libraries");
    // With Show Libraries on, a jar's faces-config converters and library beans such as catalog
    // appear.
    assertTrue(libraries.contains("  Converters\n    widgets.jar!/META-INF/faces-config.xml\n      lib.LibConverter\n"), libraries);
    assertTrue(libraries.contains("\n    catalog (lib.Catalog)\n"), libraries);
  }
}
