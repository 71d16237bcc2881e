// Stand-in of the host platform: the proxy behind every DOM element; getFooBar() is sub-tag foo-bar.
package com.intellij.util.xml;

import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.xml.XmlElement;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.xml.events.DomEvent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DomInvocationHandler implements InvocationHandler {
  final DomFileElementImpl<?> myFile;
  final DomInvocationHandler myParent;
  final Class<?> myType;
  final Type myGenericType;
  final Method myGetter;
  final String myName;
  final int myIndex;
  final boolean myAttribute;
  final DomElement myProxy;

  DomInvocationHandler(DomFileElementImpl<?> file, DomInvocationHandler parent, Type type, Method getter, String name, int index, boolean attribute) {
    myFile = file;
    myParent = parent;
    myGenericType = type;
    myType = rawClass(type);
    myGetter = getter;
    myName = name;
    myIndex = index;
    myAttribute = attribute;
    myProxy = (DomElement)Proxy.newProxyInstance(myType.getClassLoader(), new Class[]{myType}, this);
  }

  public static DomInvocationHandler getHandler(Object element) {
    return element != null && Proxy.isProxyClass(element.getClass()) && Proxy.getInvocationHandler(element) instanceof DomInvocationHandler
           ? (DomInvocationHandler)Proxy.getInvocationHandler(element) : null;
  }

  static Class<?> rawClass(Type type) {
    return type instanceof ParameterizedType ? (Class<?>)((ParameterizedType)type).getRawType() : (Class<?>)type;
  }

  static String dashed(String s) {
    final StringBuilder b = new StringBuilder();
    for (int i = 0; i < s.length(); i++) {
      final char c = s.charAt(i);
      if (i > 0 && Character.isUpperCase(c) &&
          (Character.isLowerCase(s.charAt(i - 1)) || i + 1 < s.length() && Character.isLowerCase(s.charAt(i + 1)))) {
        b.append('-');
      }
      b.append(Character.toLowerCase(c));
    }
    return b.toString();
  }

  static String singular(String s) {
    if (s.endsWith("ies")) return s.substring(0, s.length() - 3) + "y";
    if (s.endsWith("sses") || s.endsWith("ches") || s.endsWith("shes") || s.endsWith("xes")) return s.substring(0, s.length() - 2);
    return s.endsWith("s") ? s.substring(0, s.length() - 1) : s;
  }

  static String listTagName(Method m) {
    final SubTagList a = m.getAnnotation(SubTagList.class);
    return a != null ? a.value() : singular(dashed(m.getName().substring(3)));
  }

  public XmlTag getXmlTag() {
    if (myAttribute) return myParent.getXmlTag();
    if (myParent == null) return myFile.getRootTag();
    final XmlTag parent = myParent.getXmlTag();
    if (parent == null) return null;
    final XmlTag[] tags = parent.findSubTags(myName);
    final int index = Math.max(myIndex, 0);
    return index < tags.length ? tags[index] : null;
  }

  public XmlElement getXmlElement() {
    if (!myAttribute) return getXmlTag();
    final XmlTag tag = getXmlTag();
    return tag == null ? null : tag.getAttribute(myName);
  }

  public XmlTag ensureTagExists() {
    XmlTag tag = getXmlTag();
    if (tag == null && !myAttribute && myParent != null) {
      final XmlTag parent = myParent.ensureTagExists();
      parent.add(parent.createChildTag(myName, parent.getNamespace(), null, false));
      tag = getXmlTag();
      fireChanged();
    }
    return tag;
  }

  void fireChanged() {
    myFile.myManager.fireEvent(new DomEvent(myProxy));
  }

  public String getStringValue() {
    final XmlTag tag = getXmlTag();
    if (tag == null) return null;
    return myAttribute ? tag.getAttributeValue(myName) : tag.getValue().getTrimmedText();
  }

  public void setStringValue(String value) {
    if (myAttribute) {
      myParent.ensureTagExists().setAttribute(myName, value);
    }
    else {
      final XmlTag tag = getXmlTag();
      if (tag != null) {
        tag.getValue().setText(value);
      }
      else {
        final XmlTag parent = myParent.ensureTagExists();
        parent.add(parent.createChildTag(myName, parent.getNamespace(), value, false));
      }
    }
    fireChanged();
  }

  /** The value type T of a GenericDomValue&lt;T&gt;, found through the declared type. */
  static Type valueType(Type type) {
    if (type instanceof ParameterizedType) {
      final Class<?> raw = rawClass(type);
      if (GenericValue.class.isAssignableFrom(raw) && raw.getName().startsWith("com.intellij.util.xml.")) {
        return ((ParameterizedType)type).getActualTypeArguments()[0];
      }
      type = raw;
    }
    if (type instanceof Class) {
      for (Type s : ((Class<?>)type).getGenericInterfaces()) {
        final Type t = valueType(s);
        if (t != null) return t;
      }
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  public Converter<Object> getConverter() {
    final Convert convert = myGetter == null ? null : myGetter.getAnnotation(Convert.class);
    if (convert != null && Converter.class.isAssignableFrom(convert.value())) {
      try {
        return (Converter<Object>)convert.value().getDeclaredConstructor().newInstance();
      }
      catch (ReflectiveOperationException e) {
        throw new RuntimeException(e);
      }
    }
    final Type t = valueType(myGenericType);
    return DomConverters.getDefault(t == null ? String.class : rawClass(t instanceof Class || t instanceof ParameterizedType ? t : Object.class));
  }

  public ConvertContext getConvertContext() {
    return new ConvertContext(myProxy);
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    final String name = method.getName();
    final Class<?> declaring = method.getDeclaringClass();
    final Class<?> rt = method.getReturnType();
    if (declaring == Object.class) {
      switch (name) {
        case "equals": {
          final DomInvocationHandler other = getHandler(args[0]);
          return other != null && other.myFile.equals(myFile) && other.getPath().equals(getPath());
        }
        case "hashCode": return getPath().hashCode();
        default: return myType.getSimpleName() + ":" + getPath();
      }
    }
    if (declaring.getName().startsWith("com.intellij.util.xml.")) {
      switch (name) {
        case "getXmlTag": return getXmlTag();
        case "getXmlElement": return getXmlElement();
        case "getParentOfType": return getParentOfType((Class<?>)args[0], (Boolean)args[1]);
        case "isValid": return myFile.isValid();
        // In this stub the stable copy is the same proxy. It still finds its tag only because
        // every lookup walks the path from the root again.
        case "createStableCopy": return myProxy;
        case "getManager": return myFile.myManager;
        case "getModule": return ModuleUtilCore.findModuleForPsiElement(myFile.getFile());
        case "getRoot": return myFile;
        case "getContainingFile": return myFile.getFile();
        case "getStringValue": return getStringValue();
        case "setStringValue": setStringValue((String)args[0]); return null;
        case "getValue": return getConverter().fromString(getStringValue(), getConvertContext());
        case "setValue": setStringValue(getConverter().toString(args[0], getConvertContext())); return null;
        case "getConverter": return getConverter();
      }
    }
    if (method.isDefault()) return InvocationHandler.invokeDefault(proxy, method, args);
    if (name.startsWith("get") && method.getParameterCount() == 0) {
      if (List.class.isAssignableFrom(rt)) return getList(method);
      if (DomElement.class.isAssignableFrom(rt)) return getChild(method).myProxy;
    }
    // Any arguments of an add method are ignored here and the new sub-tag always goes last, while
    // the platform's DOM also takes an index at which to insert it.
    if (name.startsWith("add") && DomElement.class.isAssignableFrom(rt)) return add(name.substring(3));
    return rt == boolean.class ? Boolean.FALSE : rt == int.class ? 0 : null;
  }

  String getPath() {
    final String own = myParent == null ? myName : (myAttribute ? "@" : "") + myName + "[" + Math.max(myIndex, 0) + "]";
    return myParent == null ? own : myParent.getPath() + "/" + own;
  }

  Object getParentOfType(Class<?> aClass, boolean strict) {
    for (DomInvocationHandler h = strict ? myParent : this; h != null; h = h.myParent) {
      if (aClass.isInstance(h.myProxy)) return h.myProxy;
    }
    return null;
  }

  DomInvocationHandler getChild(Method getter) {
    final Attribute attribute = getter.getAnnotation(Attribute.class);
    final SubTag subTag = getter.getAnnotation(SubTag.class);
    final boolean isAttribute = attribute != null || GenericAttributeValue.class.isAssignableFrom(getter.getReturnType());
    final String name = attribute != null ? attribute.value() : subTag != null ? subTag.value() : dashed(getter.getName().substring(3));
    return new DomInvocationHandler(myFile, this, getter.getGenericReturnType(), getter, name, -1, isAttribute);
  }

  List<DomElement> getList(Method getter) {
    final Type type = ((ParameterizedType)getter.getGenericReturnType()).getActualTypeArguments()[0];
    final String name = listTagName(getter);
    final List<DomElement> result = new ArrayList<>();
    final XmlTag tag = getXmlTag();
    final int count = tag == null ? 0 : tag.findSubTags(name).length;
    for (int i = 0; i < count; i++) {
      result.add(new DomInvocationHandler(myFile, this, type, getter, name, i, false).myProxy);
    }
    return result;
  }

  Object add(String suffix) {
    final String name = dashed(suffix);
    for (Method m : myType.getMethods()) {
      if (m.getName().startsWith("get") && m.getParameterCount() == 0 && List.class.isAssignableFrom(m.getReturnType()) && listTagName(m).equals(name)) {
        final XmlTag parent = ensureTagExists();
        final int index = parent.findSubTags(name).length;
        parent.add(parent.createChildTag(name, parent.getNamespace(), null, false));
        final DomInvocationHandler child = new DomInvocationHandler(myFile, this, ((ParameterizedType)m.getGenericReturnType()).getActualTypeArguments()[0], m, name, index, false);
        child.fireChanged();
        return child.myProxy;
      }
    }
    throw new UnsupportedOperationException("add" + suffix);
  }

  /** Every existing child element: sub-tags of all getters, and attributes when asked. */
  List<DomInvocationHandler> getChildren(boolean attributes) {
    final List<DomInvocationHandler> result = new ArrayList<>();
    for (Method m : myType.getMethods()) {
      if (!m.getName().startsWith("get") || m.getParameterCount() != 0 || m.getDeclaringClass().getName().startsWith("com.intellij.util.xml.")) continue;
      if (List.class.isAssignableFrom(m.getReturnType())) {
        for (DomElement e : getList(m)) result.add(getHandler(e));
      }
      else if (DomElement.class.isAssignableFrom(m.getReturnType())) {
        final DomInvocationHandler child = getChild(m);
        if ((attributes || !child.myAttribute) && child.getXmlElement() != null) result.add(child);
      }
    }
    return result;
  }
}
