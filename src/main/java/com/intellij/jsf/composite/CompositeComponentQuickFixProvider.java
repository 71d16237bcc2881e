/*
 * Builds IDE quick fixes for JSF composite components: one creates a missing component's .xhtml
 * file from a file template, the other adds an attribute declaration to an existing component's
 * interface tag. The file fix finds the tag's module and a writable directory under the given
 * resources path. It then renders the template from the default template properties plus the tag's
 * attribute names, and offers the fix only if the file can be created there. The attribute fix
 * resolves the tag's composite descriptor to its declaring XmlFile and that file's interface tag
 * before building an action. Each factory returns null as soon as any of these lookups fails.
 */
package com.intellij.jsf.composite;

import com.intellij.codeInsight.daemon.quickFix.CreateFileFix;
import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.ide.fileTemplates.FileTemplate;
import com.intellij.ide.fileTemplates.FileTemplateManager;
import com.intellij.jsf.resources.FacesBundle;
import com.intellij.jsf.utils.JsfCommonUtils;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtil;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.CodeStyleManager;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.IncorrectOperationException;
import com.intellij.xml.XmlElementDescriptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CompositeComponentQuickFixProvider {
  @NonNls public static final String COMPOSITE_COMPONENT_TEMPLATE_NAME = "composite_component.xhtml";

  private static String INTERFACE_NAME_VAR = "INTERFACE_NAME";
  /**
   * Template variable key under which the list of the tag's attribute local names is handed to the
   * template.
   */
  private static String ATTRIBUTES_VAR = "ATTRIBUTES";

  private CompositeComponentQuickFixProvider() {
  }

  /**
   * For tag "my:button" with attributes "value" and "action", this offers to create button.xhtml
   * with ATTRIBUTES = ["value", "action"] in a writable directory found under resourcesPath.
   */
  public static @Nullable LocalQuickFix createCompositeComponentFileQuickFix(@NotNull final XmlTag tag, final String resourcesPath) {
    final PsiFile psiFile = tag.getContainingFile();
    if (psiFile == null) return null;
    final Module module = ModuleUtil.findModuleForPsiElement(tag);
    if (module == null) return null;

    final PsiDirectory directory = getDirectory(module, resourcesPath);
    if (directory != null) {
      final String newFileName = tag.getLocalName() + ".xhtml";

      final HashMap<String, Object> map = new HashMap<String, Object>();
      map.put(ATTRIBUTES_VAR, getAttributes(tag));
      final String text = getCompositeText(map, directory.getProject());
      // A failed template load means no fix is offered at all, rather than creating an empty file.
      if (text == null) return null;

      try {
        // Throws when the file cannot be created here, for example when a file of that name
        // already exists; the fix is then withheld instead of failing when applied.
        directory.checkCreateFile(newFileName);
      }
      catch (IncorrectOperationException e) {
        return null;
      }
      // The template text is rendered now, so the fix carries fixed content and does not re-read
      // the tag when it is applied.
      return new CreateFileFix(false, newFileName, directory, text, "Create Composite Component File") {
        @NotNull
        public String getText() {
          return FacesBundle.message("create.composite.component.file", newFileName);
        }

        @NotNull
        public String getFamilyName() {
          return FacesBundle.message("composite.component.quick.fixes");
        }
      };
    }

    return null;
  }

  /**
   * Returns null if the template cannot be read or rendered, signalled by IOException.
   */
  static @Nullable String getCompositeText(Map<String, Object> props, Project project) {
    try {
      FileTemplate template = FileTemplateManager.getInstance(project).getJ2eeTemplate(COMPOSITE_COMPONENT_TEMPLATE_NAME);

      Properties properties = FileTemplateManager.getInstance(project).getDefaultProperties();
      final HashMap<String, Object> hashMap = new HashMap<String, Object>();
      // Copies the Properties into a plain map; the cast assumes every key is a String.
      for (Object key : properties.keySet()) {
        String s = (String) key;
        hashMap.put(s, properties.getProperty(s));
      }
      // Applied after the defaults, so a caller key such as ATTRIBUTES overrides a default
      // property of the same name.
      hashMap.putAll(props);
      return template.getText(hashMap);
    }
    catch (IOException e) {
      return null;
    }
  }

  /**
   * Local names drop any prefix, so "f:id" contributes "id"; order follows the tag's attribute
   * order.
   */
  private static ArrayList<String> getAttributes(final XmlTag tag) {
    final ArrayList<String> names = new ArrayList<String>();
    for (XmlAttribute xmlAttribute : tag.getAttributes()) {
      names.add(xmlAttribute.getLocalName());
    }
    return names;
  }

  /**
   * Returns the first writable directory in the set's iteration order, or null when none is
   * writable or none exists.
   */
  private static PsiDirectory getDirectory(Module module, String resourcesPath) {
    final Set<PsiDirectory> directories = JsfCommonUtils.collectDirectories(module, resourcesPath);
    for (PsiDirectory directory : directories) {
      if (directory.isWritable()) return directory;
    }
    return null;
  }

  /**
   * Only composite components whose declaration is an XmlFile with an interface tag get a fix; all
   * other cases return null.
   */
  public static IntentionAction createCompositeComponentAttributeQuickFix(final XmlAttribute attribute, final String path) {
    final XmlTag tag = PsiTreeUtil.getParentOfType(attribute, XmlTag.class, false);
    if (tag == null) return null;

    final XmlElementDescriptor descriptor = tag.getDescriptor();
    if (descriptor instanceof CompositeComponentDescriptor) {
      final PsiElement file = descriptor.getDeclaration();
      if (file instanceof XmlFile) {
        final XmlTag interfaceTag = CompositeUtil.findInterfaceTag((XmlFile)file);

        if (interfaceTag != null) {
          return new IntentionAction() {
            @NotNull
            public String getText() {
              return FacesBundle.message("create.composite.component.attribute", attribute.getLocalName());
            }

            @NotNull
            public String getFamilyName() {
              return FacesBundle.message("composite.component.quick.fixes");
            }

            // Always true, because every precondition was checked when the action was built.
            public boolean isAvailable(@NotNull final Project project, final Editor editor, final PsiFile file) {
              return true;
            }

            public void invoke(@NotNull final Project project, final Editor editor, final PsiFile file) throws IncorrectOperationException {
              // For attribute "label" this appends an attribute child in the interface tag's
              // namespace with name="label", required="true" and an empty targets value.
              final XmlTag childTag = interfaceTag.createChildTag(CompositeUtil.ATTRIBUTE_TAG_NAME, interfaceTag.getNamespace(), null, false);
              childTag.setAttribute("name", attribute.getLocalName());
              childTag.setAttribute("required", "true");
              childTag.setAttribute("targets", "");
              interfaceTag.add(childTag);
              // Reformats the whole file holding the interface tag so the inserted child is
              // indented to match.
              CodeStyleManager.getInstance(project).reformat(interfaceTag.getContainingFile());
            }

            // The action edits PSI, which must happen inside a write action.
            public boolean startInWriteAction() {
              return true;
            }
          };
        }
      }
    }
    return null;
  }
}
