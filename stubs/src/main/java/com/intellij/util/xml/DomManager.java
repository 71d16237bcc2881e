// Stand-in of the host platform: hands out the DOM of XML files of a project.
package com.intellij.util.xml;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.xml.events.DomEvent;
import host.PluginRegistry;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public class DomManager {
  private static final Map<Project, DomManager> ourManagers = new HashMap<>();
  private static final Set<Class<? extends DomElement>> ourRootClasses = new LinkedHashSet<>();
  private final Project myProject;
  private final List<DomEventListener> myListeners = new ArrayList<>();

  /** Root classes registered in plugin.xml as {@code <dom.fileDescription rootClass="..."/>} are known from the start. */
  private DomManager(Project project) {
    myProject = project;
    for (Map<String, String> description : PluginRegistry.getExtensionAttributes("com.intellij.dom.fileDescription")) {
      try {
        ourRootClasses.add(Class.forName(description.get("rootClass")).asSubclass(DomElement.class));
      }
      catch (ClassNotFoundException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  public static synchronized DomManager getDomManager(Project project) {
    return ourManagers.computeIfAbsent(project, DomManager::new);
  }

  public Project getProject() {
    return myProject;
  }

  /** Null unless the file's root tag is the one the class stands for (FacesConfig: faces-config). */
  @Nullable
  public <T extends DomElement> DomFileElement<T> getFileElement(XmlFile file, Class<T> aClass) {
    // Any class passed here counts as a root class from then on, while the platform gives file
    // elements only for classes with a registered DOM file description.
    ourRootClasses.add(aClass);
    if (file == null) return null;
    final DomFileElementImpl<T> element = new DomFileElementImpl<>(file, aClass, this);
    return element.isValid() ? element : null;
  }

  /** The DOM element standing for a tag, found by walking down from the root of its file. */
  @Nullable
  public DomElement getDomElement(@Nullable XmlTag tag) {
    final DomInvocationHandler handler = tag == null ? null : getHandler(tag);
    return handler == null ? null : handler.myProxy;
  }

  @Nullable
  DomInvocationHandler getHandler(XmlTag tag) {
    final XmlTag parent = tag.getParentTag();
    if (parent == null) {
      if (!(tag.getContainingFile() instanceof XmlFile)) return null;
      for (Class<? extends DomElement> aClass : ourRootClasses) {
        final DomFileElement<? extends DomElement> file = getFileElement((XmlFile)tag.getContainingFile(), aClass);
        if (file != null) return DomInvocationHandler.getHandler(file.getRootElement());
      }
      return null;
    }
    final DomInvocationHandler parentHandler = getHandler(parent);
    if (parentHandler == null) return null;
    for (DomInvocationHandler child : parentHandler.getChildren(false)) {
      if (tag.equals(child.getXmlTag())) return child;
    }
    return null;
  }

  /** A file element over several files: list getters of the root join every file's list, other calls go to the first file. */
  @Nullable
  public <T extends DomElement> DomFileElement<T> createMergedFileElement(Set<XmlFile> files, Class<T> aClass) {
    final List<T> roots = new ArrayList<>();
    DomFileElementImpl<T> first = null;
    for (XmlFile file : files) {
      final DomFileElementImpl<T> element = (DomFileElementImpl<T>)getFileElement(file, aClass);
      if (element == null) continue;
      if (first == null) first = element;
      roots.add(element.getRootElement());
    }
    if (first == null) return null;
    final T merged = aClass.cast(Proxy.newProxyInstance(aClass.getClassLoader(), new Class[]{aClass}, (proxy, method, args) -> {
      if (method.getParameterCount() == 0 && List.class.isAssignableFrom(method.getReturnType())) {
        final List<Object> all = new ArrayList<>();
        for (T root : roots) all.addAll((List<?>)method.invoke(root));
        return all;
      }
      return method.invoke(roots.get(0), args);
    }));
    return new DomFileElementImpl<T>(first.getFile(), aClass, this) {
      @Override
      public T getRootElement() {
        return merged;
      }
    };
  }

  public void addDomEventListener(DomEventListener listener, Disposable parentDisposable) {
    myListeners.add(listener);
    Disposer.register(parentDisposable, () -> myListeners.remove(listener));
  }

  void fireEvent(DomEvent event) {
    for (DomEventListener listener : new ArrayList<>(myListeners)) {
      listener.eventOccured(event);
    }
  }
}
