// Stand-in of the host platform: web path references, one per segment; "/x" is looked up in the web roots, "x" beside the file.
package com.intellij.j2ee.web;

import com.intellij.javaee.web.WebRoot;
import com.intellij.javaee.web.WebUtil;
import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.openapi.paths.PathReferenceManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.util.ProcessingContext;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class WebReferenceContributor {
  public static final ProviderHolder DYNAMIC_PATH_REFERENCES_PROVIDER = new ProviderHolder();

  /** "/x" in the web roots of the file's facet, "x" beside the file. */
  public static PsiElement resolvePath(String path, PsiFile file) {
    final VirtualFile vFile = file.getVirtualFile();
    VirtualFile target = null;
    if (path.startsWith("/")) {
      final WebFacet facet = WebUtil.getWebFacet(vFile, file.getProject());
      for (WebRoot root : facet == null ? List.<WebRoot>of() : facet.getWebRoots()) {
        if (target == null) target = root.getFile().findFileByRelativePath(path.substring(1));
      }
    }
    else if (vFile != null) {
      target = vFile.getParent().findFileByRelativePath(path);
    }
    final PsiManager manager = PsiManager.getInstance(file.getProject());
    return target == null ? null : target.isDirectory() ? manager.findDirectory(target) : manager.findFile(target);
  }

  public static class ProviderHolder {
    public PsiReferenceProvider getProvider() {
      return new PsiReferenceProvider() {
        public PsiReference[] getReferencesByElement(@NotNull PsiElement element, @NotNull ProcessingContext context) {
          final String path = WebUtil.trimURL(ElementManipulators.getValueTextRange(element).substring(element.getText()).trim());
          if (path.isEmpty() || path.contains("#{") || path.contains("${")) return PsiReference.EMPTY_ARRAY;
          return PathReferenceManager.getInstance().createReferences(element, true);
        }
      };
    }
  }
}
