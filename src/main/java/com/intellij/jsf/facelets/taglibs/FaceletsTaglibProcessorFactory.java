/*
 * Adjusts the taglib resources seen during taglib processing of Facelets files. isProcessable
 * limits the factory to non-null Facelets files, and getKey gives the key under which the URI map
 * is cached. processResources edits the list in place through one ListIterator. First, an entry
 * whose wrapping class has a different location in the external resource manager is pointed at
 * that file. Then Facelets taglib entries are dropped while more than one resource is left.
 */
package com.intellij.jsf.facelets.taglibs;

import com.intellij.javaee.ExternalResourceManager;
import com.intellij.jsf.facelets.FaceletsManager;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.source.jsp.JspManagerImpl;
import com.intellij.psi.impl.source.jsp.TaglibIndex;
import com.intellij.psi.impl.source.jsp.TldProcessorFactory;
import com.intellij.psi.jsp.JspFile;
import com.intellij.psi.util.CachedValue;
import com.intellij.xml.index.IndexedRelevantResource;

import java.util.List;
import java.util.ListIterator;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FaceletsTaglibProcessorFactory extends TldProcessorFactory {
  /**
   * Returned by getKey, so callers cache the Facelets URI-to-factory map under this key.
   */
  private static final Key<CachedValue<JspManagerImpl.UriFactoryMap>> CACHED_VALUE_KEY = new Key<CachedValue<JspManagerImpl.UriFactoryMap>>("facelets uris");

  public boolean isProcessable(@Nullable JspFile jspFile) {
    return jspFile != null && FaceletsManager.isFaceletFile(jspFile);
  }

  @NotNull
  @Nls
  public Key<CachedValue<JspManagerImpl.UriFactoryMap>> getKey() {
    return CACHED_VALUE_KEY;
  }

  public void processResources(List<IndexedRelevantResource<String, TaglibIndex.TaglibInfo>> resources) {
    // A ListIterator allows set and remove during one pass, so the passed list must support both
    // operations.
    final ListIterator<IndexedRelevantResource<String, TaglibIndex.TaglibInfo>> iter = resources.listIterator();
    while(iter.hasNext()) {
      // The removal check below reads the current list size, which shrinks as entries go. With two
      // Facelets entries, the first is removed at size 2 and the second is kept at size 1.
      IndexedRelevantResource<String, TaglibIndex.TaglibInfo> resource = iter.next();

      // JSF impl library taglibs - replace wrapping class with real implementation class ref
      String wrappingClass = resource.getValue().getWrappingClass();
      if (!StringUtil.isEmpty(wrappingClass)) {
        String location = ExternalResourceManager.getInstance().getResourceLocation(wrappingClass);
        // An unchanged result from getResourceLocation means no mapping is registered, so the
        // entry is left alone.
        if (!location.equals(wrappingClass)) {
          // An unresolvable location also leaves the entry unchanged.
          VirtualFile vFile = VfsUtil.findRelativeFile(location, null);
          if (vFile != null) {
            // Key, value and relevance are kept and only the file changes, so the Facelets check
            // below tests the new file.
            resource = new IndexedRelevantResource<String, TaglibIndex.TaglibInfo>(vFile, resource.getKey(), resource.getValue(), resource.getRelevance());
            iter.set(resource);
          }
        }
      }

      // removing Facelets taglibs from processing
      if (TaglibIndex.isFaceletsTaglib(resource.getFile())) {
        // if there is only one version of the taglib definition available - keep it, otherwise remove
        if (resources.size() > 1)
          iter.remove();
      }
    }
  }
}
