// Stand-in of the host platform: finds file templates; j2ee ones are fileTemplates/j2ee/NAME.ft on the classpath.
package com.intellij.ide.fileTemplates;

import com.intellij.openapi.project.Project;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import org.jetbrains.annotations.Nullable;

public class FileTemplateManager {
  private static final FileTemplateManager ourInstance = new FileTemplateManager();

  public static FileTemplateManager getDefaultInstance() {
    return ourInstance;
  }

  /**
   * The project is ignored; one shared instance serves all.
   */
  public static FileTemplateManager getInstance(Project project) {
    return ourInstance;
  }

  /** Null when no such template is on the classpath. */
  @Nullable
  public FileTemplate getJ2eeTemplate(String templateName) {
    try (InputStream stream = FileTemplateManager.class.getClassLoader().getResourceAsStream("fileTemplates/j2ee/" + templateName + ".ft")) {
      return stream == null ? null : new FileTemplate(templateName, new String(stream.readAllBytes(), StandardCharsets.UTF_8));
    }
    catch (IOException e) {
      return null;
    }
  }

  /** USER, DATE and TIME, as templates usually ask. */
  public Properties getDefaultProperties() {
    final Properties properties = new Properties();
    final Date now = new Date();
    properties.setProperty("USER", System.getProperty("user.name", ""));
    properties.setProperty("DATE", new SimpleDateFormat("dd.MM.yyyy").format(now));
    properties.setProperty("TIME", new SimpleDateFormat("HH:mm").format(now));
    return properties;
  }
}
