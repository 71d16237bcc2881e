package com.intellij.jsf.references.libraries.beans;

import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads a component library's attribute description file:
 * <pre>
 * &lt;library namespace="http://richfaces.org/rich"&gt;
 *   &lt;tag name="calendar, inplaceInput"&gt;
 *     &lt;attribute name="disabled" provider="boolean"/&gt;
 *     &lt;attribute name="mode" provider="multiVariants" data="client,ajax"/&gt;
 *   &lt;/tag&gt;
 * &lt;/library&gt;
 * </pre>
 * Names and namespaces may be comma-separated lists.
 */
public class JsfLoadHelper {

  private JsfLoadHelper() {
  }

  /**
   * A missing (null) URL is skipped; a file that cannot be read is an error.
   */
  @NotNull
  public static Set<XmlAttrValueReferenceProviderBeanInfo> getAttributes(final URL... urls) {
    final Set<XmlAttrValueReferenceProviderBeanInfo> infos = new LinkedHashSet<XmlAttrValueReferenceProviderBeanInfo>();
    for (final URL url : urls) {
      // A null URL, such as a resource lookup that found nothing, is skipped.
      if (url == null) continue;
      // The stream is closed even when parsing fails.
      try (InputStream stream = url.openStream()) {
        final Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
        // getElementsByTagName matches descendants at any depth, not only direct children.
        final NodeList tags = root.getElementsByTagName("tag");
        for (int i = 0; i < tags.getLength(); i++) {
          final Element tag = (Element)tags.item(i);
          final NodeList attributes = tag.getElementsByTagName("attribute");
          for (int j = 0; j < attributes.getLength(); j++) {
            final Element attribute = (Element)attributes.item(j);
            // DOM returns "" for a missing attribute. An absent or empty data attribute becomes
            // null, while a missing namespace, name or provider stays "".
            final String data = attribute.getAttribute("data");
            infos.add(new XmlAttrValueReferenceProviderBeanInfo(root.getAttribute("namespace"), tag.getAttribute("name"),
                                                                attribute.getAttribute("name"), attribute.getAttribute("provider"),
                                                                data.length() == 0 ? null : data));
          }
        }
      }
      catch (Exception e) {
        // Any read or parse failure stops the whole load, so no infos from later URLs are
        // returned.
        throw new IllegalStateException("Cannot read " + url, e);
      }
    }
    return infos;
  }
}
