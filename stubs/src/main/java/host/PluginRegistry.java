// Stand-in of the host platform: extension points, extensions and services from META-INF/plugin.xml.
package host;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.*;

/** Tag "t" under {@code <extensions defaultExtensionNs="ns">} extends point "ns.t". Services: one per owner. */
public class PluginRegistry {
  private static final List<String> CLASS_ATTRIBUTES = List.of("implementation", "instance", "serviceImplementation", "implementationClass", "className", "factoryClass");
  private static boolean ourLoaded;
  private static final Map<String, String[]> ourPoints = new HashMap<>(); // name -> {interface, beanClass}
  private static final Map<String, List<Map<String, String>>> ourExtensions = new HashMap<>();
  private static final Map<String, String> ourServices = new HashMap<>(); // "level:interface" -> implementation
  private static final Map<String, List<Object>> ourInstances = new HashMap<>();
  private static final Map<Object, Map<String, Object>> ourServiceInstances = new WeakHashMap<>();

  private static synchronized void load() {
    if (ourLoaded) return;
    ourLoaded = true;
    try {
      for (URL url : Collections.list(PluginRegistry.class.getClassLoader().getResources("META-INF/plugin.xml"))) {
        try (InputStream in = url.openStream()) {
          read(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
        }
      }
    }
    catch (Exception e) {
      throw new IllegalStateException("cannot read META-INF/plugin.xml", e);
    }
  }

  private static void read(Element root) {
    List<Element> ids = children(root, "id");
    String id = ids.isEmpty() ? "" : ids.get(0).getTextContent().trim() + ".";
    for (Element points : children(root, "extensionPoints")) {
      for (Element ep : children(points, "extensionPoint")) {
        String name = ep.hasAttribute("qualifiedName") ? ep.getAttribute("qualifiedName") : id + ep.getAttribute("name");
        ourPoints.put(name, new String[]{ep.getAttribute("interface"), ep.getAttribute("beanClass")});
      }
    }
    for (Element extensions : children(root, "extensions")) {
      String ns = extensions.getAttribute("defaultExtensionNs");
      for (Element e : children(extensions, null)) {
        Map<String, String> attributes = new LinkedHashMap<>();
        NamedNodeMap map = e.getAttributes();
        for (int i = 0; i < map.getLength(); i++) attributes.put(map.item(i).getNodeName(), map.item(i).getNodeValue());
        for (Element child : children(e, null)) attributes.put(child.getTagName(), child.getTextContent().trim());
        String tag = e.getTagName(), impl = attributes.get("serviceImplementation");
        if (tag.matches("(application|project|module)Service") && impl != null) {
          ourServices.put(tag.replace("Service", ":") + attributes.getOrDefault("serviceInterface", impl), impl);
        }
        else {
          ourExtensions.computeIfAbsent(ns.isEmpty() ? tag : ns + "." + tag, k -> new ArrayList<>()).add(attributes);
        }
      }
    }
  }

  private static List<Element> children(Element parent, String tag) {
    List<Element> result = new ArrayList<>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element && (tag == null || tag.equals(n.getNodeName()))) result.add((Element)n);
    }
    return result;
  }

  /** Attributes and child tag texts of each extension of the point. */
  public static synchronized List<Map<String, String>> getExtensionAttributes(String epName) {
    load();
    // A point name with no declared point and no extensions gives an empty list here, unlike the
    // IntelliJ Platform, which throws an IllegalArgumentException for a missing extension point.
    return ourExtensions.getOrDefault(epName, List.of());
  }

  /** Declared interface or bean class; null for points the plug-in does not declare. */
  public static synchronized Class<?> getExtensionPointClass(String epName) {
    load();
    String[] point = ourPoints.get(epName);
    return point == null ? null : loadClass(point[0].isEmpty() ? point[1] : point[0]);
  }

  @SuppressWarnings("unchecked")
  public static synchronized <T> List<T> getExtensions(String epName) {
    List<Object> instances = ourInstances.get(epName);
    if (instances == null) {
      instances = new ArrayList<>();
      String[] point = getExtensionPointClass(epName) == null ? null : ourPoints.get(epName);
      // Extensions keep the order in which the plugin.xml files and their tags were read, and an
      // "order" attribute such as "first" is only copied as an attribute and never applied, unlike
      // the IntelliJ Platform, which sorts extensions by it.
      for (Map<String, String> attributes : getExtensionAttributes(epName)) {
        String impl = CLASS_ATTRIBUTES.stream().map(attributes::get).filter(Objects::nonNull).findFirst().orElse(null);
        if (point != null && !point[1].isEmpty()) instances.add(bean(point[1], attributes));
        else if (impl != null) instances.add(create(impl, null));
      }
      ourInstances.put(epName, instances);
    }
    return (List<T>)Collections.unmodifiableList(instances);
  }

  public static <T> T getService(Class<T> serviceClass) {
    return service("application", PluginRegistry.class, serviceClass);
  }

  public static <T> T getService(Project project, Class<T> serviceClass) {
    return service("project", project, serviceClass);
  }

  public static <T> T getService(Module module, Class<T> serviceClass) {
    return service("module", module, serviceClass);
  }

  private static synchronized <T> T service(String level, Object owner, Class<T> serviceClass) {
    load();
    Map<String, Object> services = ourServiceInstances.computeIfAbsent(owner, o -> new HashMap<>());
    String name = serviceClass.getName(), impl = ourServices.get(level + ":" + name);
    if (!services.containsKey(name) && impl != null) services.putIfAbsent(name, create(impl, owner));
    return serviceClass.cast(services.get(name));
  }

  private static Class<?> loadClass(String name) {
    try {
      return Class.forName(name, true, PluginRegistry.class.getClassLoader());
    }
    catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Made with a constructor taking the owner, else with the no-argument one. */
  private static Object create(String className, Object owner) {
    Constructor<?> best = null;
    for (Constructor<?> ctor : loadClass(className).getDeclaredConstructors()) {
      Class<?>[] p = ctor.getParameterTypes();
      if (p.length == 1 && p[0].isInstance(owner) || p.length == 0 && best == null) best = ctor;
    }
    if (best == null) throw new IllegalStateException("no constructor in " + className);
    try {
      best.setAccessible(true);
      return best.getParameterCount() == 0 ? best.newInstance() : best.newInstance(owner);
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot create " + className, e);
    }
  }

  /** Fields named like the attributes get their values. */
  private static Object bean(String beanClass, Map<String, String> attributes) {
    Object bean = create(beanClass, null);
    for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        String value = attributes.get(field.getName());
        if (value == null) continue;
        Class<?> type = field.getType();
        try {
          field.setAccessible(true);
          // A bean field is filled only when the Java field name equals an attribute or child tag
          // name, and only boolean, int and String conversions are done, unlike the IntelliJ
          // Platform, which binds bean fields through the names given in their @Attribute and @Tag
          // annotations.
          field.set(bean, type == boolean.class ? Boolean.valueOf(value) : type == int.class ? Integer.valueOf(value) : value);
        }
        catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
      }
    }
    return bean;
  }
}
