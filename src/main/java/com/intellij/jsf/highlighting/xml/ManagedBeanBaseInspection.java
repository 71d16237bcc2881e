/*
 * Shared base for faces-config inspections that look at managed beans one at a time. The
 * constructor limits the inspection to DOM files whose root is FacesConfig. checkFileElement walks
 * every managed bean of a valid root and passes each to checkManagedBean, which subclasses
 * override.
 */
package com.intellij.jsf.highlighting.xml;

import com.intellij.jsf.model.xml.FacesConfig;
import com.intellij.jsf.model.xml.managedBeans.ManagedBean;
import com.intellij.jsf.resources.FacesBundle;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.highlighting.DomElementAnnotationHolder;
import com.intellij.util.xml.highlighting.DomElementsInspection;

import org.jetbrains.annotations.NotNull;

public abstract class ManagedBeanBaseInspection extends DomElementsInspection<FacesConfig> {
  public ManagedBeanBaseInspection() {
    super(FacesConfig.class);
  }

  @NotNull
  public String getGroupDisplayName() {
    return FacesBundle.message("model.inspection.group.name");
  }

  public void checkFileElement(final DomFileElement<FacesConfig> domFileElement, final DomElementAnnotationHolder holder) {
    final FacesConfig facesConfig = domFileElement.getRootElement();
    // An invalid root element is skipped entirely, so subclasses only ever see beans from a valid
    // model.
    if (facesConfig.isValid()) {
      for (ManagedBean managedBean : facesConfig.getManagedBeans()) {
        checkManagedBean(managedBean, facesConfig, holder);
      }
    }
  }

  /**
   * Default does nothing; subclasses override this to report problems through the shared holder.
   */
  protected void checkManagedBean(final ManagedBean managedBean,
                                  final FacesConfig facesConfig,
                                  final DomElementAnnotationHolder holder) {
  }
}
