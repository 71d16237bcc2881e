// Stand-in of the host platform: a tag of a parsed XML file.
package com.intellij.psi.xml;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.util.IncorrectOperationException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class XmlTagImpl extends XmlNodeImpl implements XmlTag {
  static final String XML_NS = "http://www.w3.org/XML/1998/namespace";
  /** The name of a tag the page's text doesn't spell: a JSP directive or the root of a JSP page. */
  String name;

  public String getName() {
    if (name != null) return name;
    String text = file.getText();
    return text.substring(start + 1, nameEnd);
  }

  /** The start and end tag names' references, which resolve to the declaration of the tag's descriptor, then the providers'. */
  public com.intellij.psi.PsiReference[] getReferences() {
    List<com.intellij.psi.PsiReference> references = new ArrayList<>();
    if (name == null) references.add(new TagNameReference(new TextRange(1, nameEnd - start)));
    if (cStart >= 0 && file.getText().startsWith("</" + getName(), cEnd)) {
      references.add(new TagNameReference(TextRange.from(cEnd + 2 - start, nameEnd - start - 1)));
    }
    references.addAll(List.of(super.getReferences()));
    return references.toArray(com.intellij.psi.PsiReference.EMPTY_ARRAY);
  }

  private class TagNameReference extends com.intellij.psi.PsiReferenceBase<XmlTag> {
    TagNameReference(TextRange range) {
      super(XmlTagImpl.this, range, true);
    }

    public PsiElement resolve() {
      com.intellij.xml.XmlElementDescriptor descriptor = getDescriptor();
      return descriptor == null ? null : descriptor.getDeclaration();
    }
  }

  public String getLocalName() {
    String name = getName();
    return name.substring(name.indexOf(':') + 1);
  }

  public String getNamespacePrefix() {
    String name = getName();
    return name.indexOf(':') < 0 ? "" : name.substring(0, name.indexOf(':'));
  }

  public String getNamespace() {
    return getNamespaceByPrefix(getNamespacePrefix());
  }

  public String getNamespaceByPrefix(String prefix) {
    String attr = prefix.isEmpty() ? "xmlns" : "xmlns:" + prefix;
    for (XmlTag tag = this; tag != null; tag = tag.getParentTag()) {
      String ns = tag.getAttributeValue(attr);
      if (ns != null) return ns;
    }
    if (file.myContext != null) return file.myContext.getNamespaceByPrefix(prefix);
    if (prefix.equals("xml")) return XML_NS;
    if (file.myTaglibs.containsKey(prefix)) return file.myTaglibs.get(prefix);
    return prefix.isEmpty() && file.myDtdUri != null ? file.myDtdUri : "";
  }

  public String getPrefixByNamespace(String namespace) {
    for (XmlTag tag = this; tag != null; tag = tag.getParentTag()) {
      for (XmlAttribute attr : tag.getAttributes()) {
        if (attr.isNamespaceDeclaration() && namespace.equals(attr.getValue())) return attr.getLocalName().equals("xmlns") ? "" : attr.getLocalName();
      }
    }
    if (file.myContext != null) return file.myContext.getPrefixByNamespace(namespace);
    for (Map.Entry<String, String> entry : file.myTaglibs.entrySet()) {
      if (entry.getValue().equals(namespace)) return entry.getKey();
    }
    return namespace.equals(file.myDtdUri) ? "" : null;
  }

  public XmlTag getParentTag() {
    return parent instanceof XmlTag ? (XmlTag)parent : null;
  }

  public XmlAttribute[] getAttributes() {
    List<XmlAttribute> result = new ArrayList<>();
    for (XmlNodeImpl kid : kids) {
      if (kid instanceof XmlAttribute) result.add((XmlAttribute)kid);
    }
    return result.toArray(XmlAttribute.EMPTY_ARRAY);
  }

  public XmlAttribute getAttribute(String qname) {
    for (XmlAttribute attr : getAttributes()) {
      if (attr.getName().equals(qname)) return attr;
    }
    return null;
  }

  /** Unprefixed attributes match the empty namespace and the tag's own namespace. */
  public XmlAttribute getAttribute(String name, String namespace) {
    for (XmlAttribute attr : getAttributes()) {
      if (attr.getLocalName().equals(name) &&
          (attr.getNamespace().equals(namespace) || attr.getNamespacePrefix().isEmpty() && namespace.equals(getNamespace()))) {
        return attr;
      }
    }
    return null;
  }

  public String getAttributeValue(String qname) {
    XmlAttribute attr = getAttribute(qname);
    return attr == null ? null : attr.getValue();
  }

  public String getAttributeValue(String name, String namespace) {
    XmlAttribute attr = getAttribute(name, namespace);
    return attr == null ? null : attr.getValue();
  }

  public XmlAttribute setAttribute(String qname, String value) {
    XmlAttribute attr = getAttribute(qname);
    if (value == null) {
      if (attr != null) attr.delete();
      return null;
    }
    if (attr != null) {
      attr.setValue(value);
      return attr;
    }
    XmlAttribute[] attrs = getAttributes();
    int at = attrs.length == 0 ? nameEnd : ((XmlNodeImpl)attrs[attrs.length - 1]).end;
    file.replace(at, at, " " + qname + "=\"" + escape(value) + "\"");
    return (XmlAttribute)file.findNode(XmlAttribute.class, at + 1);
  }

  public XmlAttribute setAttribute(String name, String namespace, String value) {
    String prefix = namespace.isEmpty() || namespace.equals(getNamespace()) ? "" : getPrefixByNamespace(namespace);
    return setAttribute(prefix == null || prefix.isEmpty() ? name : prefix + ":" + name, value);
  }

  public XmlTag[] getSubTags() {
    List<XmlTag> result = new ArrayList<>();
    for (XmlNodeImpl kid : kids) {
      if (kid instanceof XmlTag) result.add((XmlTag)kid);
    }
    return result.toArray(new XmlTag[0]);
  }

  public XmlTag[] findSubTags(String qname) {
    List<XmlTag> result = new ArrayList<>();
    for (XmlTag tag : getSubTags()) {
      if (tag.getName().equals(qname)) result.add(tag);
    }
    return result.toArray(new XmlTag[0]);
  }

  public XmlTag[] findSubTags(String localName, String namespace) {
    List<XmlTag> result = new ArrayList<>();
    for (XmlTag tag : getSubTags()) {
      if (tag.getLocalName().equals(localName) && (namespace == null || namespace.equals(tag.getNamespace()))) result.add(tag);
    }
    return result.toArray(new XmlTag[0]);
  }

  public XmlTag findFirstSubTag(String qname) {
    XmlTag[] tags = findSubTags(qname);
    return tags.length == 0 ? null : tags[0];
  }

  public String getSubTagText(String qname) {
    XmlTag tag = findFirstSubTag(qname);
    return tag == null ? null : tag.getValue().getTrimmedText();
  }

  public boolean isEmpty() {
    return cStart < 0;
  }

  public XmlTagValue getValue() {
    return new XmlTagValue() {
      public String getText() {
        String text = file.getText();
        return cStart < 0 ? "" : text.substring(cStart, cEnd);
      }

      public String getTrimmedText() {
        StringBuilder sb = new StringBuilder();
        for (XmlText text : getTextElements()) sb.append(text.getValue());
        return sb.toString().trim();
      }

      public XmlText[] getTextElements() {
        List<XmlText> result = new ArrayList<>();
        for (XmlNodeImpl kid : kids) {
          if (kid instanceof XmlText) result.add((XmlText)kid);
        }
        return result.toArray(XmlText.EMPTY_ARRAY);
      }

      public TextRange getTextRange() {
        file.getText();
        return cStart < 0 ? new TextRange(end, end) : new TextRange(cStart, cEnd);
      }

      public void setText(String value) {
        file.getText();
        if (cStart >= 0) file.replace(cStart, cEnd, escapeText(value));
        else if (file.getText().startsWith("/>", end - 2)) file.replace(end - 2, end, ">" + escapeText(value) + "</" + getName() + ">");
      }
    };
  }

  private static String escapeText(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;");
  }

  public PsiElement setName(String name) {
    String text = file.getText();
    String old = getName();
    if (cStart >= 0 && text.startsWith("</" + old, cEnd)) file.replace(cEnd + 2, cEnd + 2 + old.length(), name);
    file.replace(start + 1, nameEnd, name);
    return this;
  }

  /**
   * enforceNamespacesDeep is ignored in this stub, while the platform uses it to give the
   * namespace to tags inside bodyText as well.
   */
  public XmlTag createChildTag(String localName, String namespace, String bodyText, boolean enforceNamespacesDeep) {
    String prefix = namespace == null || namespace.isEmpty() ? "" : getPrefixByNamespace(namespace);
    String qname = prefix == null || prefix.isEmpty() ? localName : prefix + ":" + localName;
    String text = "<" + qname + (prefix == null ? " xmlns=\"" + namespace + "\"" : "") +
                  (bodyText == null ? "/>" : ">" + bodyText + "</" + qname + ">");
    return new XmlFileImpl.Dummy(getManager(), text, this).getRootTag();
  }

  /** Adds a copy of the tag after the last child, on a line of its own. */
  public PsiElement add(PsiElement element) {
    // Only tags can be added in this stub, unlike the platform's tag, which also accepts
    // attributes and text.
    if (!(element instanceof XmlTag)) throw new IncorrectOperationException("cannot add " + element + " to a tag");
    String child = element.getText();
    String text = file.getText();
    String indent = indent(start);
    XmlTag[] subTags = getSubTags();
    String childIndent = subTags.length > 0 ? indent(((XmlNodeImpl)subTags[subTags.length - 1]).start) : indent + "  ";
    if (cStart < 0) {
      if (!text.startsWith("/>", end - 2)) throw new IncorrectOperationException("cannot add to " + getName());
      int at = end - 2;
      file.replace(at, end, ">\n" + childIndent + child + "\n" + indent + "</" + getName() + ">");
      return file.findNode(XmlTag.class, at + 2 + childIndent.length());
    }
    int at = cEnd;
    while (at > cStart && Character.isWhitespace(text.charAt(at - 1))) at--;
    boolean closeOnOwnLine = text.substring(at, cEnd).contains("\n");
    file.replace(at, at, "\n" + childIndent + child + (closeOnOwnLine ? "" : "\n" + indent));
    return file.findNode(XmlTag.class, at + 1 + childIndent.length());
  }

  /** The blanks before the offset when only blanks precede it on its line. */
  private String indent(int offset) {
    String text = file.getText();
    int i = offset;
    while (i > 0 && (text.charAt(i - 1) == ' ' || text.charAt(i - 1) == '\t')) i--;
    return i == 0 || text.charAt(i - 1) == '\n' ? text.substring(i, offset) : "";
  }
}
