// Stand-in of the host platform: a file template, filled in by Velocity.
package com.intellij.ide.fileTemplates;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;
import java.util.Properties;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

public class FileTemplate {
  private static VelocityEngine ourEngine;
  private final String myName;
  private final String myText;

  public FileTemplate(String name, String text) {
    myName = name;
    myText = text;
  }

  /**
   * Here the no-argument form fills in the default properties, while the platform's getText()
   * returns the raw template text unfilled.
   */
  public String getText() throws IOException {
    return getText(FileTemplateManager.getDefaultInstance().getDefaultProperties());
  }

  public String getText(Properties properties) throws IOException {
    final VelocityContext context = new VelocityContext();
    for (String key : properties.stringPropertyNames()) context.put(key, properties.getProperty(key));
    return evaluate(context);
  }

  public String getText(Map<String, Object> attributes) throws IOException {
    final VelocityContext context = new VelocityContext();
    for (Map.Entry<String, Object> entry : attributes.entrySet()) context.put(entry.getKey(), entry.getValue());
    return evaluate(context);
  }

  private String evaluate(VelocityContext context) {
    synchronized (FileTemplate.class) {
      if (ourEngine == null) {
        ourEngine = new VelocityEngine();
        ourEngine.init();
      }
    }
    final StringWriter writer = new StringWriter();
    ourEngine.evaluate(context, writer, myName, myText);
    return writer.toString();
  }
}
