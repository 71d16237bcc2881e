// Stand-in of the host platform: a DOM value stored in an attribute.
package com.intellij.util.xml;

public interface GenericAttributeValue<T> extends GenericDomValue<T> {
}
