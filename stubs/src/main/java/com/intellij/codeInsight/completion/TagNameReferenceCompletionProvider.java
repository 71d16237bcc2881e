// Stand-in of the host platform: the tag names allowed where a tag stands.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.*;
import com.intellij.psi.xml.XmlTag;
import com.intellij.xml.XmlElementDescriptor;
import java.util.*;

public class TagNameReferenceCompletionProvider {
  public static LookupElement[] getTagNameVariants(XmlTag tag, String prefix) {
    List<LookupElement> variants = new ArrayList<>();
    XmlTag parent = tag.getParentTag();
    // A tag without a parent gets no variants here; the platform also offers tags from the file's
    // namespaces.
    XmlElementDescriptor descriptor = parent == null ? null : parent.getDescriptor();
    if (descriptor != null) {
      for (XmlElementDescriptor child : descriptor.getElementsDescriptors(parent)) {
        String name = child.getName();
        variants.add(LookupElementBuilder.create(child, prefix == null || prefix.isEmpty() || name.contains(":") ? name : prefix + ":" + name));
      }
    }
    return variants.toArray(LookupElement.EMPTY_ARRAY);
  }
}
