/*
 * Builds completion lookup items for faces flows, all with the navigation-rule icon. The type text
 * tells an explicit, implicit or annotated flow, or a view of an annotated flow, apart.
 */
package com.intellij.jsf.flows;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.psi.PsiDirectory;

import icons.JsfIcons;

import org.jetbrains.annotations.NotNull;

/**
 * Completion items for flows, telling apart how each flow is defined.
 */
public class FlowsPresentationUtils {
  private FlowsPresentationUtils() {
  }

  @NotNull
  public static LookupElement createExplicitFlowLookupElement(@NotNull final String flowId) {
    return LookupElementBuilder.create(flowId).withIcon(JsfIcons.NavigationRule).withTypeText("Flow");
  }

  @NotNull
  public static LookupElement createImplicitFlowLookupElement(@NotNull final PsiDirectory directory) {
    // The directory is the lookup object, while its name, which is the implicit flow's id, is the
    // lookup string.
    return LookupElementBuilder.create(directory, directory.getName()).withIcon(JsfIcons.NavigationRule).withTypeText("Implicit flow");
  }

  @NotNull
  public static LookupElement createAnnotatedFlowLookupElement(@NotNull final String flowId) {
    return LookupElementBuilder.create(flowId).withIcon(JsfIcons.NavigationRule).withTypeText("Annotated flow");
  }

  @NotNull
  public static LookupElement createAnnotatedViewLookupElement(@NotNull final String flowName, @NotNull final String viewId) {
    // The type text names the owning flow, so view "start" of flow "booking" shows "start" typed
    // as "Flow: booking".
    return LookupElementBuilder.create(viewId).withIcon(JsfIcons.NavigationRule).withTypeText("Flow: " + flowName);
  }
}
