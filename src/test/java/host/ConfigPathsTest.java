package host;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Checks references in web.xml context parameters. Each path in the faces config list and in the
 * Facelets libraries list becomes a hard file reference from its own provider. A missing file such
 * as missing.xml stays unresolved.
 */
class ConfigPathsTest {
  @Test
  void configFilesAndFaceletsLibrariesResolveInWebXml() throws Exception {
    HostRun host = new HostRun("config-paths");
    String config = host.run("refs", "web/WEB-INF/web.xml", "5:30");
    assertTrue(config.startsWith("FacesConfigWebPathProvider FileReference 'faces-config.xml' hard\n  -> web/WEB-INF/faces-config.xml"), config);
    assertTrue(host.run("refs", "web/WEB-INF/web.xml", "5:55").contains("-> web/WEB-INF/nav.xml"));
    assertTrue(host.run("refs", "web/WEB-INF/web.xml", "5:82").contains("'missing.xml' hard\n  unresolved"));
    assertTrue(host.run("refs", "web/WEB-INF/web.xml", "9:30").startsWith("FaceletLibrariesPathListProvider FileReference 'my.taglib.xml' hard\n  -> web/WEB-INF/my.taglib.xml"));
  }
}
