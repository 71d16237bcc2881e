// Stand-in of the host platform: finds the descriptors of tags and attributes (implicit namespace providers,
// schema providers, the tag library descriptors the page sees, HTML tags).
package host;

import com.intellij.javaee.ImplicitNamespaceDescriptorProvider;
import com.intellij.jsp.impl.TldDescriptor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.source.jsp.JspManager;
import com.intellij.psi.impl.source.jsp.JspManagerImpl;
import com.intellij.psi.impl.source.jsp.TaglibIndex;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlDocument;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.xml.*;
import com.intellij.xml.index.IndexedRelevantResource;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Descriptors {
  private static final String XHTML = "http://www.w3.org/1999/xhtml";

  public static XmlNSDescriptor getNSDescriptor(XmlTag tag, String namespace) {
    PsiFile file = tag.getContainingFile();
    Module module = ModuleUtilCore.findModuleForPsiElement(tag);
    for (ImplicitNamespaceDescriptorProvider provider : PluginRegistry.<ImplicitNamespaceDescriptorProvider>getExtensions("com.intellij.xml.implicitNamespaceDescriptorProvider")) {
      XmlNSDescriptor descriptor = provider.getNamespaceDescriptor(module, namespace, file);
      if (descriptor != null) return descriptor;
    }
    for (Object provider : PluginRegistry.getExtensions("com.intellij.xml.schemaProvider")) {
      try {
        // Providers are found and called by reflection with no isAvailable check on the file,
        // unlike the platform's schema lookup, which skips providers not available for it.
        Method getSchema = provider.getClass().getMethod("getSchema", String.class, Module.class, PsiFile.class);
        XmlFile schema = (XmlFile)getSchema.invoke(provider, namespace, module, file);
        if (schema != null) return new TaglibDescriptor(schema);
      }
      catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
    // The taglib the page sees for the URI, after the taglib processors.
    IndexedRelevantResource<String, TaglibIndex.TaglibInfo> resource = ((JspManagerImpl)JspManager.getInstance(tag.getProject())).getUriMap(file).get(namespace);
    PsiFile taglib = resource == null ? null : PsiManager.getInstance(tag.getProject()).findFile(resource.getFile());
    return taglib instanceof XmlFile ? new TaglibDescriptor((XmlFile)taglib) : null;
  }

  public static XmlElementDescriptor getDescriptor(XmlTag tag) {
    String namespace = tag.getNamespace();
    // Any tag with no namespace, in any file type, gets an HTML descriptor here; the platform
    // chooses descriptors from the file's language and its DTD or schema.
    if (namespace.isEmpty() || XHTML.equals(namespace)) return new HtmlTagDescriptor(tag.getLocalName());
    XmlNSDescriptor descriptor = getNSDescriptor(tag, namespace);
    return descriptor == null ? null : descriptor.getElementDescriptor(tag);
  }

  /** The tag's own descriptor first, then the registered attribute descriptor providers. */
  public static XmlAttributeDescriptor getDescriptor(XmlAttribute attribute) {
    XmlTag tag = attribute.getParent();
    XmlElementDescriptor element = tag.getDescriptor();
    XmlAttributeDescriptor descriptor = element == null ? null : element.getAttributeDescriptor(attribute.getName(), tag);
    for (XmlAttributeDescriptorsProvider provider : PluginRegistry.<XmlAttributeDescriptorsProvider>getExtensions("com.intellij.xml.attributeDescriptorsProvider")) {
      if (descriptor == null) descriptor = provider.getAttributeDescriptor(attribute.getName(), tag);
    }
    return descriptor;
  }

  /** A tag of HTML: any attribute. */
  private record HtmlTagDescriptor(String getName) implements XmlElementDescriptor {
    /**
     * No declaration, attributes or child tags here, so every attribute lookup on this descriptor
     * gives null; the platform's HTML descriptors come from its HTML schema.
     */
    public PsiElement getDeclaration() {
      return null;
    }
  }

  /** Tags and attributes of a .tld or .taglib.xml file; each declared by its name tag. */
  private record TaglibDescriptor(XmlFile file) implements TldDescriptor {
    public XmlElementDescriptor[] getRootElementsDescriptors(XmlDocument document) {
      List<XmlElementDescriptor> result = new ArrayList<>();
      XmlTag root = file.getRootTag();
      for (XmlTag tag : root == null ? new XmlTag[0] : root.findSubTags("tag")) {
        XmlTag name = tag.findFirstSubTag(tag.findFirstSubTag("tag-name") != null ? "tag-name" : "name");
        if (name != null) result.add(new TagDescriptor(name, tag));
      }
      return result.toArray(XmlElementDescriptor.EMPTY_ARRAY);
    }

    public XmlElementDescriptor getElementDescriptor(String localName) {
      for (XmlElementDescriptor descriptor : getRootElementsDescriptors(null)) {
        if (descriptor.getName().equals(localName)) return descriptor;
      }
      return null;
    }
  }

  private record TagDescriptor(XmlTag getDeclaration, XmlTag tag) implements XmlElementDescriptor {
    public String getName() {
      return getDeclaration.getValue().getTrimmedText();
    }

    public XmlAttributeDescriptor[] getAttributesDescriptors(XmlTag context) {
      List<XmlAttributeDescriptor> result = new ArrayList<>();
      for (XmlTag attribute : tag.findSubTags("attribute")) {
        XmlTag name = attribute.findFirstSubTag("name");
        if (name != null) result.add(new AttributeDescriptor(name));
      }
      return result.toArray(XmlAttributeDescriptor.EMPTY);
    }

    /** Any tag of its library may stand inside. */
    public XmlElementDescriptor[] getElementsDescriptors(XmlTag context) {
      return new TaglibDescriptor((XmlFile)tag.getContainingFile()).getRootElementsDescriptors(null);
    }
  }

  private record AttributeDescriptor(XmlTag getDeclaration) implements XmlAttributeDescriptor {
    public String getName() {
      return getDeclaration.getValue().getTrimmedText();
    }
  }
}
