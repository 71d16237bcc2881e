/*
 * Checks adding JSF support through host.Main on the add-jsf sample. The add-jsf command writes a
 * faces-config.xml whose schema version follows the JSF API jar in lib/, and registers the Faces
 * Servlet in web.xml. createFacesConfig appends an extra config path to the web.xml config list.
 * The templates command lists the JSF template group and prints the faces-config text for each
 * requested version. Each test builds its own HostRun copy, so one test's file changes never reach
 * another.
 */
package host;

import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.jsf.facet.AddFacesSupportUtil;
import com.intellij.jsf.utils.FacesConfigTemplateManager;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class AddJsfSupportTest {
  @Test
  void addJsfWritesFacesConfigOfTheLibraryVersionAndTheServletOnce() throws Exception {
    HostRun host = new HostRun("add-jsf");
    String first = host.run("add-jsf");
    assertTrue(first.contains("created web/WEB-INF/faces-config.xml\n") && first.contains("web-facesconfig_2_2.xsd\"\n              version=\"2.2\">"), first);
    assertTrue(first.contains("changed web/WEB-INF/web.xml\n") && first.contains("  <servlet>\n    <servlet-name>Faces Servlet</servlet-name>\n" +
      "    <servlet-class>javax.faces.webapp.FacesServlet</servlet-class>\n    <load-on-startup>1</load-on-startup>\n  </servlet>\n  <servlet-mapping>\n" +
      "    <servlet-name>Faces Servlet</servlet-name>\n    <url-pattern>*.xhtml</url-pattern>\n  </servlet-mapping>\n</web-app>"), first);
    // A second run on the same copy must report no change, so neither the config nor the servlet
    // is written twice.
    assertEquals("added JSF support\nnothing changed\n", host.run("add-jsf"));

    HostRun noFlows = new HostRun("add-jsf");
    // With the 2.2 API jar removed from lib/, the written config falls back to the 2.0 schema.
    Files.delete(noFlows.dir.resolve("lib/javax.faces-api-2.2.jar"));
    assertTrue(noFlows.run("add-jsf").contains("web-facesconfig_2_0.xsd\"\n              version=\"2.0\">"));
  }

  @Test
  void createFacesConfigAtAnotherPathAppendsItToConfigFilesOnce() throws Exception {
    HostRun host = new HostRun("add-jsf");
    // Opens the copied project in-process to reach its first web facet directly, bypassing the
    // command line.
    WebFacet facet = WebFacet.getInstances(HostProject.getModule(HostProject.open(host.dir.toFile()))).get(0);
    Path config = host.dir.resolve("web/WEB-INF/other-config.xml");
    AddFacesSupportUtil.createFacesConfig(facet, "1.2", config.toString());
    // Calling it twice checks repeat safety: the file keeps the 1.2 template text and its path is
    // listed once.
    AddFacesSupportUtil.createFacesConfig(facet, "1.2", config.toString());
    assertEquals(FacesConfigTemplateManager.getFacesConfigTemplateText("1.2"), Files.readString(config));
    String webXml = Files.readString(host.dir.resolve("web/WEB-INF/web.xml"));
    // The param-value keeps the sample's existing nav.xml first and appends the new path after a
    // comma.
    assertTrue(webXml.contains("<param-value>/WEB-INF/nav.xml,/WEB-INF/other-config.xml</param-value>"), webXml);
    // split gives one more piece than there are matches, so subtracting one counts the <servlet>
    // elements, and exactly one must remain.
    assertEquals(1, webXml.split("<servlet>").length - 1, webXml);
  }

  @Test
  void templatesListTheGroupAndGiveTheTextOfEachVersion() throws Exception {
    // Extra arguments are versions; the output is the group listing followed by one 'faces-config
    // <version>:' block per version.
    String out = new HostRun("add-jsf").run("templates", "1.2", "2.1");
    assertTrue(out.startsWith("JSF\n  faces-config.1_0.xml\n  faces-config.1_1.xml\n  faces-config.1_2.xml\n  faces-config.2_0.xml\n" +
                              "  faces-config.2_2.xml\n  facelets.xhtml\n  faces.jsp\n  jsf.xhtml\nfaces-config 1.2:\n<?xml"), out);
    assertTrue(out.contains("web-facesconfig_1_2.xsd\"\n              version=\"1.2\">\n</faces-config>\n\nfaces-config 2.1:\n"), out);
    // The listing has no 2_1 template, and the output ends with the 2.2 schema, so asking for 2.1
    // yields the 2.2 text.
    assertTrue(out.endsWith("web-facesconfig_2_2.xsd\"\n              version=\"2.2\">\n</faces-config>\n\n"), out);
    // A null version gives the same text as 2.2.
    assertEquals(FacesConfigTemplateManager.getFacesConfigTemplateText("2.2"), FacesConfigTemplateManager.getFacesConfigTemplateText(null));
  }
}
