package host;

import org.junit.jupiter.api.Test;

import javax.imageio.ImageIO;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Checks which graph editor the graph command opens. faces-config.xml gives a navigation graph of
 * nodes and edges, and a page gives FacesPageFileEditor with Includes and Managed Beans under its
 * node. EDGES holds the edge lines both outputs share; (missing) marks a view with no file and * a
 * wildcard source.
 */
class GraphEditorsTest {
  private static final String EDGES = "edge /index.xhtml -> /checkout.xhtml 'buy'\nedge /index.xhtml -> /help.xhtml (missing) 'help'\n" +
                                      "edge /checkout.xhtml -> /index.xhtml 'done'\nedge * -> /index.xhtml 'home'\n";

  @Test
  void navigationGraphOfFacesConfig() throws Exception {
    HostRun host = new HostRun("graph");
    String config = "web/WEB-INF/faces-config.xml";
    assertEquals("FacesNavigationFileEditor 'Navigation'\nnode /index.xhtml\nnode /checkout.xhtml\nnode /help.xhtml (missing)\nnode *\nnode /cabin.jsp\nnode /dunes.jsp\n" + EDGES,
                 host.run("graph", config));
    // A place selects the element under it: the output marks the selected edge or node and ends
    // with the element the selection gives back.
    String edge = host.run("graph", config, "18:10");
    assertTrue(edge.contains("'help'  (selected)\n") && edge.endsWith("gives back " + config + ":12 <from-view-id>/index.xhtml</from-view-id>\n"), edge);
    String node = host.run("graph", config, "23:10");
    assertTrue(node.contains("node /checkout.xhtml  (selected)\n") && node.endsWith(":23 <from-view-id>/checkout.xhtml</from-view-id>\n"), node);
    String png = host.dir.resolve("graph.png").toString();
    // --png paints the graph to a file; the width check only shows that something of real size was
    // drawn.
    assertTrue(host.run("graph", config, "--png", png).endsWith("painted " + png + "\n"));
    assertTrue(ImageIO.read(new java.io.File(png)).getWidth() > 300);
  }

  @Test
  void pageGraphWithIncludesAndBeans() throws Exception {
    HostRun host = new HostRun("graph");
    assertEquals("FacesPageFileEditor 'Navigation'\nnode /index.xhtml\n  Includes\n    /header.xhtml\n  Managed Beans\n    cart\n" +
                 "node /checkout.xhtml\nnode /help.xhtml (missing)\nnode *\n" + EDGES, host.run("graph", "web/index.xhtml"));
    assertEquals("FacesPageFileEditor 'Navigation'\nnode /cabin.jsp\n  Includes\n    bunk.jsp\n    palm.jspf\n  Managed Beans\n    cart\n", host.run("graph", "web/cabin.jsp"));
    assertEquals("FacesPageFileEditor 'Navigation'\nnode /dunes.jsp\n  Includes\n    bunk.jsp\n  Managed Beans\n    cart\n", host.run("graph", "web/dunes.jsp"));
    // header.xhtml yields no view id in the config, so the page provider's accept refuses it.
    assertEquals("no graph editor for web/header.xhtml\n", host.run("graph", "web/header.xhtml"));
  }
}
