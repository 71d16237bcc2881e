/*
 * Injects inline CSS into style-like attribute values of XML tags from a fixed set of
 * component-library namespaces. The platform calls elementsToInjectIn to learn which host types to
 * visit, then calls getLanguagesToInject for each host. The CSS injection is registered only when
 * both the attribute name and the tag's namespace pass.
 */
package com.intellij.jsf.injection;

import com.intellij.lang.injection.MultiHostInjector;
import com.intellij.lang.injection.MultiHostRegistrar;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.css.CssExpression;
import com.intellij.psi.css.CssLanguageInjector;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.psi.xml.XmlTag;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class JsfCssLanguageInjector implements MultiHostInjector {

  /**
   * Compared with the tag namespace by exact string equality, so a trailing slash or a different
   * scheme counts as a different namespace.
   */
  public static List<String> NAMESPACES = Arrays.asList(
    "http://www.icesoft.com/icefaces/component",
    "http://richfaces.org/rich",
    "http://richfaces.org/a4j",
    "http://richfaces.ajax4jsf.org/rich",
    "https://ajax4jsf.dev.java.net/ajax",
    "http://primefaces.prime.com.tr/ui",
    "http://primefaces.org/ui"
  );

  public void getLanguagesToInject(@NotNull final MultiHostRegistrar registrar, @NotNull final PsiElement context) {
    PsiLanguageInjectionHost host = (PsiLanguageInjectionHost)context;
    final PsiElement attribute = host.getParent();
    final PsiElement tag = attribute.getParent();
    if(attribute instanceof XmlAttribute && tag instanceof XmlTag) {
      String name = ((XmlAttribute)attribute).getName();
      // The suffix check is case-sensitive, so headerStyle matches and headerstyle does not; only
      // the plain word style matches regardless of case.
      if("style".equalsIgnoreCase(name) || name.endsWith("Style")) {
        String namespace = ((XmlTag)tag).getNamespace();

        if(NAMESPACES.contains(namespace)) {
          CssLanguageInjector.addInlineInjector(host, registrar);
        }
      }
    }
  }

  @NotNull
  public List<? extends Class<? extends PsiElement>> elementsToInjectIn() {
    return Arrays.asList(XmlAttributeValue.class, CssExpression.class);
  }
}
