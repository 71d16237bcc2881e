package host;

import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Checks the faces-config model on the faces-model sample. Flow ids, flow node ids, view ids and
 * contracts resolve as hard references in faces-config.xml. Page actions see the outcomes of their
 * view, flows and flow nodes. A managed property's class is inspected against the bean property.
 * Configs from web.xml and from jar roots join the model. has runs one command and fails with the
 * full output when the expected fragment is absent.
 */
class FacesConfigModelTest {
  private static final String CONFIG = "web/WEB-INF/faces-config.xml";

  private static void has(HostRun host, String command, String file, String place, String expected) {
    String out = host.run(command, file, place);
    assertTrue(out.contains(expected), out);
  }

  @Test
  void flowIdsNodeIdsViewIdsAndContractsResolveInFacesConfig() throws Exception {
    HostRun host = new HostRun("faces-model");
    has(host, "refs", CONFIG, "13:76", "'booking' hard\n  -> " + CONFIG + ":20 <flow-definition id=\"booking\">");
    has(host, "refs", CONFIG, "14:76", "'nowhere' hard\n  unresolved");
    has(host, "refs", CONFIG, "28:56", "'survey' hard\n  -> web/survey\n");
    has(host, "refs", CONFIG, "17:20", "'/booking/pick.xhtml' hard\n  -> web/booking/pick.xhtml\n");
    // start-node, switch case and default-outcome name nodes of their own flow only
    has(host, "refs", CONFIG, "21:18", "'pick' hard\n  -> " + CONFIG + ":22 <view id=\"pick\"/>");
    has(host, "refs", CONFIG, "24:28", "'pay' hard\n  -> " + CONFIG + ":27 <flow-return id=\"pay\"/>");
    has(host, "refs", CONFIG, "25:25", "'pick' hard\n  -> " + CONFIG + ":22 ");
    // Naming a node of another flow stays unresolved; only invoice, a node of this flow, is
    // offered.
    has(host, "refs", CONFIG, "31:18", "'pay' hard\n  unresolved\n  variants: invoice\n");
    has(host, "refs", CONFIG, "3:35", "'blue' hard\n  -> web/contracts/blue\n");
    has(host, "refs", CONFIG, "3:41", "'green' hard\n  unresolved");
  }

  @Test
  void pageActionsReachOutcomesOfTheirViewFlowsAndFlowNodes() throws Exception {
    HostRun host = new HostRun("faces-model");
    has(host, "refs", "web/index.xhtml", "3:27", "'checkout' soft\n  -> src/beans/Flows.java:12 \"checkout\"");
    has(host, "refs", "web/index.xhtml", "4:27", "'confirm' soft\n  -> ");
    has(host, "refs", "web/booking/pick.xhtml", "2:27", "'pay' soft\n  -> " + CONFIG + ":27 <flow-return id=\"pay\"/>");
    // Both runs complete at the same place: the first only checks that again appears, and the
    // second pins pick, route, pay and toSurvey as consecutive lines.
    has(host, "complete", "web/booking/pick.xhtml", "2:27", "again\n");
    has(host, "complete", "web/booking/pick.xhtml", "2:27", "pick\nroute\npay\ntoSurvey\n");
    String items = host.run("complete", "web/index.xhtml", "2:27");
    // index.xhtml sees book, checkout, confirm and survey, but not again.
    assertTrue(items.contains("book\n") && items.contains("checkout\nconfirm\nsurvey\n") && !items.contains("again"), items);
  }

  @Test
  void managedPropertyClassMustFitTheBeanProperty() throws Exception {
    HostRun host = new HostRun("faces-model");
    // inspect prints line:column and the message for each problem, and exactly one problem is
    // expected here.
    assertEquals("8:23 Value of type Number cannot be assigned to this property '<property-name>count</property-name>'\n",
                 host.run("inspect", CONFIG));
    has(host, "refs", CONFIG, "7:38", "'total' hard\n  -> src/beans/Shop.java:");
  }

  @Test
  void configsOfWebXmlAndOfJarRootsJoinTheModel() throws Exception {
    HostRun host = new HostRun("faces-model");
    // Builds lib/ext.jar with two faces-config files, one directly under META-INF and one in a
    // subfolder of it.
    try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(host.dir.resolve("lib/ext.jar")))) {
      for (String name : new String[]{"fromjar", "deepjar"}) {
        jar.putNextEntry(new JarEntry(name.equals("fromjar") ? "META-INF/faces-config.xml" : "META-INF/more/faces-config.xml"));
        jar.write(("<faces-config><navigation-rule><navigation-case><from-outcome>" + name +
                   "</from-outcome></navigation-case></navigation-rule></faces-config>").getBytes());
      }
    }
    has(host, "refs", "web/index.xhtml", "2:27", "'fromjar' soft\n  -> lib/ext.jar!/META-INF/faces-config.xml:1 <from-outcome>");
    String items = host.run("complete", "web/index.xhtml", "2:27");
    // Only the config directly under META-INF is read: fromjar is offered and deepjar is not,
    // alongside fromnav from the sample's own configs.
    assertTrue(items.contains("fromnav\n") && items.contains("fromjar\n") && !items.contains("deepjar"), items);
  }
}
