/*
 * Fixture: a naming-container component registered as demo.Panel, with a greeting property.
 */
package demo;

import javax.faces.component.FacesComponent;
import javax.faces.component.UINamingContainer;

@FacesComponent("demo.Panel")
public class PanelComponent extends UINamingContainer {
  public String getGreeting() {
    return "hi";
  }
}
