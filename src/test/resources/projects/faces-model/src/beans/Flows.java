/*
 * Fixture: a producer of a faces flow with id checkout, an empty defining document id and one view
 * node, confirm, at /confirm.xhtml.
 */
package beans;

import javax.enterprise.inject.Produces;
import javax.faces.flow.Flow;
import javax.faces.flow.builder.FlowBuilder;
import javax.faces.flow.builder.FlowDefinition;

public class Flows {
  @Produces
  @FlowDefinition
  public Flow checkout(FlowBuilder builder) {
    builder.id("", "checkout");
    builder.viewNode("confirm", "/confirm.xhtml");
    return builder.getFlow();
  }
}
