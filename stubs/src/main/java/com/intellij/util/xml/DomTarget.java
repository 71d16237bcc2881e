// Stand-in of the host platform: a DOM element as a navigation target, named by its @NameValue.
package com.intellij.util.xml;

import com.intellij.pom.PomNamedTarget;
import com.intellij.psi.xml.XmlElement;

import java.lang.reflect.Method;

import org.jetbrains.annotations.Nullable;

public class DomTarget implements PomNamedTarget {
  private final DomElement myElement;
  private final GenericDomValue<?> myNameElement;

  private DomTarget(DomElement element, GenericDomValue<?> nameElement) {
    myElement = element;
    myNameElement = nameElement;
  }

  /** Null when the element has no @NameValue getter. */
  @Nullable
  public static DomTarget getTarget(DomElement element) {
    for (Method method : element.getClass().getInterfaces()[0].getMethods()) {
      if (method.isAnnotationPresent(NameValue.class)) {
        try {
          return new DomTarget(element, (GenericDomValue<?>)method.invoke(element));
        }
        catch (ReflectiveOperationException e) {
          throw new RuntimeException(e);
        }
      }
    }
    return null;
  }

  public String getName() {
    return myNameElement.getStringValue();
  }

  /** The tag of the name value, or the element's own tag when the name is absent. */
  @Nullable
  public XmlElement getNavigationElement() {
    final XmlElement element = myNameElement.getXmlElement();
    return element != null ? element : myElement.getXmlElement();
  }

  public boolean isValid() {
    return myElement.isValid();
  }
}
