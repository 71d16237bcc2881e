/*
 * Gives per-module access to JSF classes declared through annotations, returned as JAM elements.
 * Each typed getter pairs one element meta with one fully qualified JSF annotation name and passes
 * both to a shared lookup. That lookup queries the project's JamService within a scope built from
 * this module. The boolean that callers pass decides whether the scope reaches into libraries or
 * stays within the module and its dependencies.
 */
package com.intellij.jsf.model.jam;

import com.intellij.jam.JamElement;
import com.intellij.jam.JamService;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jsf.model.jam.event.JsfJamListenerFor;
import com.intellij.jsf.model.jam.event.JsfJamListenersFor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleServiceManager;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class JsfJamModel {
  private final Module myModule;

  /**
   * Returns the instance registered as a module service, so callers share one model per module
   * rather than constructing their own.
   */
  public static JsfJamModel getModel(@NotNull final Module module) {
    return ModuleServiceManager.getService(module, JsfJamModel.class);
  }

  public JsfJamModel(@NotNull final Module module) {
    myModule = module;
  }

  public List<JsfJamManagedBean> getManagedBeans(final boolean showFromLibraries) {
    return getJamClassElements(JsfJamManagedBean.META, "javax.faces.bean.ManagedBean", showFromLibraries);
  }

  public List<JsfJamConverter> getConverters(final boolean showFromLibraries) {
    return getJamClassElements(JsfJamConverter.META, "javax.faces.convert.FacesConverter", showFromLibraries);
  }

  public List<JsfJamComponent> getComponents(final boolean showFromLibraries) {
    return getJamClassElements(JsfJamComponent.META, "javax.faces.component.FacesComponent", showFromLibraries);
  }

  public List<JsfJamRenderer> getRenderers(final boolean showFromLibraries) {
    return getJamClassElements(JsfJamRenderer.META, "javax.faces.render.FacesRenderer", showFromLibraries);
  }

  public List<JsfJamValidator> getValidators(final boolean showFromLibraries) {
    return getJamClassElements(JsfJamValidator.META, "javax.faces.validator.FacesValidator", showFromLibraries);
  }

  public List<JsfJamListenerFor> getListenerFors(final boolean showFromLibraries) {
    return getJamClassElements(JsfJamListenerFor.META, "javax.faces.event.ListenerFor", showFromLibraries);
  }

  public List<JsfJamListenersFor> getListenersFors(final boolean showFromLibraries) {
    return getJamClassElements(JsfJamListenersFor.META, "javax.faces.event.ListenersFor", showFromLibraries);
  }

  /**
   * Public so that other annotation types can be queried the same way. The project-level
   * JamService is fetched on each call, and only the search scope depends on this model's module.
   */
  public <T extends JamElement> List<T> getJamClassElements(final JamClassMeta<T> clazz,
                                                            final String anno,
                                                            final boolean showFromLibraries) {
    final JamService service = JamService.getJamService(myModule.getProject());
    final GlobalSearchScope scope = getScope(showFromLibraries);
    return service.getJamClassElements(clazz, anno, scope);
  }

  /**
   * With true, classes in libraries are included as well, for example managed beans shipped in a
   * jar. With false, the search covers only the module and its dependencies.
   */
  private GlobalSearchScope getScope(final boolean showFromLibraries) {
    return showFromLibraries ?
      GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(myModule) :
      GlobalSearchScope.moduleWithDependenciesScope(myModule);
  }


}
