package app;

import javax.faces.component.FacesComponent;
import javax.faces.component.UIOutput;

/**
 * Component fixture of type app.Stars, expected under Components in the tool window test.
 */
@FacesComponent("app.Stars")
public class Stars extends UIOutput {
}
