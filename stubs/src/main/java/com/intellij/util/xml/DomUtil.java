// Stand-in of the host platform: DOM helpers.
package com.intellij.util.xml;

import com.intellij.psi.xml.XmlTag;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public class DomUtil {
  @Nullable
  public static <T extends DomElement> T getParentOfType(@Nullable DomElement element, Class<T> requiredClass, boolean strict) {
    return element == null ? null : element.getParentOfType(requiredClass, strict);
  }

  /** Existing child elements of the class, in the order of their tags in the file. */
  public static <T> List<T> getChildrenOfType(DomElement parent, Class<T> aClass) {
    final DomInvocationHandler handler = DomInvocationHandler.getHandler(parent);
    final Set<DomElement> found = new LinkedHashSet<>();
    if (handler != null) {
      for (DomInvocationHandler child : handler.getChildren(false)) {
        if (aClass.isInstance(child.myProxy)) found.add(child.myProxy);
      }
    }
    final List<DomElement> sorted = new ArrayList<>(found);
    // Sorted by tag offset, tagless elements last; the platform keeps the order of the element's
    // child descriptions instead.
    sorted.sort(Comparator.comparingInt(e -> {
      final XmlTag tag = e.getXmlTag();
      return tag == null ? Integer.MAX_VALUE : tag.getTextOffset();
    }));
    final List<T> result = new ArrayList<>();
    for (DomElement e : sorted) result.add(aClass.cast(e));
    return result;
  }
}
