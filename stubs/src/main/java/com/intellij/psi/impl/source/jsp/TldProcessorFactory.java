// Stand-in of the host platform: extension that edits the taglib resources seen by the pages it claims.
package com.intellij.psi.impl.source.jsp;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.util.Key;
import com.intellij.psi.jsp.JspFile;
import com.intellij.psi.util.CachedValue;
import com.intellij.xml.index.IndexedRelevantResource;

import java.util.List;

public abstract class TldProcessorFactory {
  public static final ExtensionPointName<TldProcessorFactory> EP_NAME = ExtensionPointName.create("com.intellij.tldProcessorFactory");

  public abstract boolean isProcessable(JspFile jspFile);

  public abstract Key<CachedValue<JspManagerImpl.UriFactoryMap>> getKey();

  /** Gets the resources found for one URI and may replace or remove entries. */
  public abstract void processResources(List<IndexedRelevantResource<String, TaglibIndex.TaglibInfo>> resources);
}
