// Stand-in of the host platform: an XML file read by a small parser of our own; edits rewrite its text.
package com.intellij.psi.xml;

import com.intellij.lang.Language;
import com.intellij.lang.xml.XMLLanguage;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.source.DummyHolderElement;
import com.intellij.psi.impl.source.PsiFileImpl;

import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XmlFileImpl extends PsiFileImpl implements XmlFile {
  private static final Set<String> VOID_TAGS =
    Set.of("area", "base", "br", "col", "embed", "hr", "img", "input", "link", "meta", "param", "source", "track", "wbr");
  private static final Pattern DOCTYPE = Pattern.compile(
    "<!DOCTYPE\\s+([^\\s>\\[]+)\\s*(?:PUBLIC\\s*(\"[^\"]*\"|'[^']*')\\s*(\"[^\"]*\"|'[^']*')?|SYSTEM\\s*(\"[^\"]*\"|'[^']*'))?",
    Pattern.CASE_INSENSITIVE);

  final XmlTag myContext;
  private XmlDocumentImpl myDocument;
  String myDoctypeName;
  String myDtdUri;
  final Map<String, String> myTaglibs = new HashMap<>();
  private String myText;
  private int myPos;
  private boolean myHtml;

  public XmlFileImpl(VirtualFile file, PsiManager manager) {
    super(file, manager);
    myContext = null;
  }

  /** A file holding text made outside the project files; namespaces resolve through the context tag. */
  XmlFileImpl(PsiManager manager, String text, XmlTag context) {
    super(manager, text);
    myContext = context;
  }

  static class Dummy extends XmlFileImpl implements DummyHolderElement {
    Dummy(PsiManager manager, String text, XmlTag context) {
      super(manager, text, context);
    }
  }

  public XmlDocument getDocument() {
    String text = getText();
    if (myDocument == null) myDocument = parse(text);
    return myDocument;
  }

  /** True when the DOCTYPE is the plain HTML5 one, "<!DOCTYPE html>". */
  public boolean isHtml5() {
    getDocument();
    return "html".equalsIgnoreCase(myDoctypeName) && myDtdUri == null;
  }

  public PsiElement[] getChildren() {
    return new PsiElement[]{getDocument()};
  }

  /**
   * Files parsed as HTML or JSP also report the XML language here, whereas the platform gives HTML
   * and JSP files languages of their own.
   */
  public Language getLanguage() {
    return XMLLanguage.INSTANCE;
  }

  /**
   * findElementAt here returns the innermost tag, attribute, attribute value or text node around
   * the offset, or the document itself, whereas the platform returns a leaf token.
   */
  public PsiElement findElementAt(int offset) {
    XmlNodeImpl node = (XmlNodeImpl)getDocument();
    if (offset < 0 || offset >= node.end) return null;
    outer:
    while (true) {
      for (XmlNodeImpl kid : node.kids) {
        if (kid.start <= offset && offset < kid.end) {
          node = kid;
          continue outer;
        }
      }
      return node;
    }
  }

  // ---- edits: every edit replaces a range of the text, then the tree is parsed again; elements outside the
  // replaced range keep their identity.

  void replace(int start, int end, String replacement) {
    getDocument();
    String old = getText();
    String text = old.substring(0, start) + replacement + old.substring(end);
    setText(text);
    reparse(start, end, replacement.length() - (end - start), text);
  }

  @Override
  protected void textChanged(String oldText, String newText) {
    if (myDocument == null) return;
    int min = Math.min(oldText.length(), newText.length());
    int s = 0;
    while (s < min && oldText.charAt(s) == newText.charAt(s)) s++;
    int e = 0;
    while (e < min - s && oldText.charAt(oldText.length() - 1 - e) == newText.charAt(newText.length() - 1 - e)) e++;
    reparse(s, oldText.length() - e, newText.length() - oldText.length(), newText);
  }

  private void reparse(int s, int e, int delta, String text) {
    Map<String, XmlNodeImpl> old = new HashMap<>();
    if (myDocument != null) index(myDocument, s, e, delta, old);
    myDocument = (XmlDocumentImpl)adopt(parse(text), null, old);
    for (XmlNodeImpl node : old.values()) node.valid = false;
  }

  private static void index(XmlNodeImpl node, int s, int e, int delta, Map<String, XmlNodeImpl> map) {
    if (node.start < s || node.start >= e) map.put(node.getClass().getName() + (node.start >= e ? node.start + delta : node.start), node);
    else node.valid = false;
    for (XmlNodeImpl kid : node.kids) index(kid, s, e, delta, map);
  }

  private static XmlNodeImpl adopt(XmlNodeImpl node, XmlNodeImpl parent, Map<String, XmlNodeImpl> old) {
    XmlNodeImpl result = old.remove(node.getClass().getName() + node.start);
    if (result == null) result = node;
    else {
      result.start = node.start;
      result.end = node.end;
      result.nameEnd = node.nameEnd;
      result.cStart = node.cStart;
      result.cEnd = node.cEnd;
      result.valid = true;
      if (result instanceof XmlTagImpl) ((XmlTagImpl)result).name = ((XmlTagImpl)node).name;
    }
    result.parent = parent;
    List<XmlNodeImpl> kids = new ArrayList<>(node.kids);
    result.kids.clear();
    for (XmlNodeImpl kid : kids) result.kids.add(adopt(kid, result, old));
    return result;
  }

  XmlNodeImpl findNode(Class<?> kind, int start) {
    return find((XmlNodeImpl)getDocument(), kind, start);
  }

  private static XmlNodeImpl find(XmlNodeImpl node, Class<?> kind, int start) {
    if (node.start == start && kind.isInstance(node)) return node;
    for (XmlNodeImpl kid : node.kids) {
      if (kid.start <= start && start < kid.end) {
        XmlNodeImpl found = find(kid, kind, start);
        if (found != null) return found;
      }
    }
    return null;
  }

  // ---- the parser

  private XmlDocumentImpl parse(String text) {
    myText = text;
    myPos = 0;
    myHtml = getName().matches("(?i).*\\.(html?|jspf?)");
    myTaglibs.clear();
    myDoctypeName = myDtdUri = null;
    XmlDocumentImpl doc = init(new XmlDocumentImpl(), null, 0);
    int len = text.length();
    // a JSP page in standard syntax has a root tag holding all of the page, as a JSP document's jsp:root does
    XmlNodeImpl top = doc;
    if (getName().matches("(?i).*\\.jspf?") && !text.contains("<jsp:root")) {
      XmlTagImpl root = init(new XmlTagImpl(), doc, 0);
      root.name = "jsp:root";
      root.cStart = 0;
      root.cEnd = root.end = len;
      doc.kids.add(top = root);
    }
    // Comments, processing instructions, the DOCTYPE and scriptlets become no nodes here, unlike
    // the platform's XML PSI, which has elements for comments and the prolog.
    while (myPos < len) {
      if (at("<!--")) skipPast("-->");
      else if (at("<?")) skipPast("?>");
      else if (text.regionMatches(true, myPos, "<!DOCTYPE", 0, 9)) doctype();
      else if (at("<%")) directive(top);
      else if (tagStart()) top.kids.add(tag(top));
      else myPos++;
    }
    doc.end = len;
    return doc;
  }

  private <T extends XmlNodeImpl> T init(T node, XmlNodeImpl parent, int start) {
    node.file = this;
    node.parent = parent;
    node.start = start;
    return node;
  }

  private boolean at(String s) {
    return myText.startsWith(s, myPos);
  }

  private boolean tagStart() {
    return myText.charAt(myPos) == '<' && myPos + 1 < myText.length() && isNameStart(myText.charAt(myPos + 1));
  }

  private static boolean isNameStart(char c) {
    return Character.isLetter(c) || c == '_' || c == ':';
  }

  private static boolean isNameChar(char c) {
    return Character.isLetterOrDigit(c) || c == '_' || c == ':' || c == '-' || c == '.';
  }

  private void skipPast(String end) {
    int i = myText.indexOf(end, myPos);
    myPos = i < 0 ? myText.length() : i + end.length();
  }

  private void skipWhitespace() {
    while (myPos < myText.length() && Character.isWhitespace(myText.charAt(myPos))) myPos++;
  }

  private void doctype() {
    int start = myPos;
    int depth = 0;
    while (myPos < myText.length()) {
      char c = myText.charAt(myPos++);
      if (c == '[') depth++;
      else if (c == ']') depth--;
      else if (c == '"' || c == '\'') skipPast(String.valueOf(c));
      else if (c == '>' && depth <= 0) break;
    }
    Matcher m = DOCTYPE.matcher(myText.substring(start, myPos));
    if (m.lookingAt()) {
      myDoctypeName = m.group(1);
      String uri = m.group(3) != null ? m.group(3) : m.group(4) != null ? m.group(4) : m.group(2);
      if (uri != null) myDtdUri = uri.substring(1, uri.length() - 1);
    }
  }

  /** A JSP directive is a tag of the page, named directive.NAME; a taglib directive binds its prefix to the taglib's URI. */
  private void directive(XmlNodeImpl parent) {
    if (!at("<%@")) {
      skipPast("%>");
      return;
    }
    XmlTagImpl tag = init(new XmlTagImpl(), parent, myPos);
    myPos += 3;
    skipWhitespace();
    int nameStart = myPos;
    while (myPos < myText.length() && isNameChar(myText.charAt(myPos))) myPos++;
    tag.name = "directive." + myText.substring(nameStart, myPos);
    tag.nameEnd = myPos;
    while (myPos < myText.length() && !at("%>")) {
      if (isNameStart(myText.charAt(myPos))) tag.kids.add(attribute(tag));
      else myPos++;
    }
    skipPast("%>");
    tag.end = myPos;
    parent.kids.add(tag);
    String uri = tag.getAttribute("uri") != null ? tag.getAttributeValue("uri") : tag.getAttributeValue("tagdir");
    if (tag.getName().equals("directive.taglib") && tag.getAttributeValue("prefix") != null && uri != null) {
      myTaglibs.put(tag.getAttributeValue("prefix"), uri);
    }
  }

  private XmlTagImpl tag(XmlNodeImpl parent) {
    XmlTagImpl tag = init(new XmlTagImpl(), parent, myPos);
    int len = myText.length();
    myPos++;
    while (myPos < len && isNameChar(myText.charAt(myPos))) myPos++;
    tag.nameEnd = myPos;
    String name = myText.substring(tag.start + 1, tag.nameEnd);
    while (true) {
      skipWhitespace();
      if (myPos >= len || myText.charAt(myPos) == '<') {
        tag.end = myPos;
        return tag;
      }
      if (at("/>")) {
        myPos += 2;
        tag.end = myPos;
        return tag;
      }
      if (myText.charAt(myPos) == '>') {
        myPos++;
        break;
      }
      if (isNameStart(myText.charAt(myPos))) tag.kids.add(attribute(tag));
      else myPos++;
    }
    if (myHtml && VOID_TAGS.contains(name.toLowerCase())) {
      tag.end = myPos;
      return tag;
    }
    tag.cStart = myPos;
    while (myPos < len) {
      if (at("</")) {
        int start = myPos;
        myPos += 2;
        while (myPos < len && isNameChar(myText.charAt(myPos))) myPos++;
        tag.cEnd = start;
        if (myText.substring(start + 2, myPos).equals(name)) {
          skipPast(">");
          tag.end = myPos;
        }
        else {
          tag.end = myPos = start;
        }
        return tag;
      }
      int start = myPos;
      if (at("<!--")) skipPast("-->");
      else if (at("<![CDATA[")) {
        skipPast("]]>");
        text(tag, start);
      }
      else if (at("<?")) skipPast("?>");
      else if (at("<%")) directive(tag);
      else if (tagStart()) tag.kids.add(tag(tag));
      else {
        myPos++;
        while (myPos < len && myText.charAt(myPos) != '<') myPos++;
        text(tag, start);
      }
    }
    tag.cEnd = tag.end = len;
    return tag;
  }

  private void text(XmlTagImpl tag, int start) {
    XmlNodeImpl last = tag.kids.isEmpty() ? null : tag.kids.get(tag.kids.size() - 1);
    if (!(last instanceof XmlTextImpl && last.end == start)) tag.kids.add(last = init(new XmlTextImpl(), tag, start));
    last.end = myPos;
  }

  private XmlAttributeImpl attribute(XmlTagImpl tag) {
    XmlAttributeImpl attr = init(new XmlAttributeImpl(), tag, myPos);
    int len = myText.length();
    while (myPos < len && isNameChar(myText.charAt(myPos))) myPos++;
    attr.nameEnd = attr.end = myPos;
    skipWhitespace();
    if (myPos < len && myText.charAt(myPos) == '=') {
      myPos++;
      skipWhitespace();
      XmlAttributeValueImpl value = init(new XmlAttributeValueImpl(), attr, myPos);
      char c = myPos < len ? myText.charAt(myPos) : ' ';
      if (c == '"' || c == '\'') {
        int close = myText.indexOf(c, myPos + 1);
        myPos = close < 0 ? len : close + 1;
      }
      else {
        while (myPos < len && !Character.isWhitespace(myText.charAt(myPos)) && myText.charAt(myPos) != '>' && !at("/>")) myPos++;
      }
      value.end = attr.end = myPos;
      attr.kids.add(value);
    }
    else {
      myPos = attr.end;
    }
    return attr;
  }
}
