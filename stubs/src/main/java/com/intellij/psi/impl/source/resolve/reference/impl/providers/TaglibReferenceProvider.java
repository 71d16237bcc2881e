// Stand-in of the host platform: a taglib URI, resolving to the .tld or .taglib.xml files of the module that define it.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.*;
import com.intellij.psi.impl.source.jsp.TaglibIndex;
import com.intellij.util.ProcessingContext;
import com.intellij.xml.index.IndexedRelevantResource;

import java.util.ArrayList;
import java.util.List;

public class TaglibReferenceProvider extends PsiReferenceProvider {
  public PsiReference[] getReferencesByElement(PsiElement element, ProcessingContext context) {
    TextRange range = ElementManipulators.getValueTextRange(element);
    String value = range.substring(element.getText());
    String uri = value.trim();
    Module module = ModuleUtilCore.findModuleForPsiElement(element);
    if (uri.isEmpty() || module == null) return PsiReference.EMPTY_ARRAY;
    List<IndexedRelevantResource<String, TaglibIndex.TaglibInfo>> resources = TaglibIndex.getResources(module);
    return new PsiReference[]{new PsiReferenceBase.Poly<PsiElement>(element, TextRange.from(range.getStartOffset() + value.indexOf(uri), uri.length()), false) {
      public ResolveResult[] multiResolve(boolean incompleteCode) {
        List<ResolveResult> result = new ArrayList<>();
        for (IndexedRelevantResource<String, TaglibIndex.TaglibInfo> resource : resources) {
          if (uri.equals(resource.getKey())) result.add(new PsiElementResolveResult(PsiManager.getInstance(module.getProject()).findFile(resource.getFile())));
        }
        return result.toArray(ResolveResult.EMPTY_ARRAY);
      }

      public Object[] getVariants() {
        return resources.stream().map(IndexedRelevantResource::getKey).distinct().toArray();
      }
    }};
  }
}
