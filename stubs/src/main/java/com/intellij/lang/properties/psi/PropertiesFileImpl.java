// Stand-in of the host platform: a .properties file read line by line; each key is an element of the file.
package com.intellij.lang.properties.psi;

import com.intellij.lang.properties.IProperty;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.impl.source.PsiFileImpl;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class PropertiesFileImpl extends PsiFileImpl implements PropertiesFile {
  public PropertiesFileImpl(VirtualFile file, PsiManager manager) {
    super(file, manager);
  }

  /**
   * This stub reparses the whole text on each call and returns new elements, unlike the platform's
   * PSI tree, whose property elements persist. A line whose escapes Properties.load rejects gives
   * no key.
   */
  public List<IProperty> getProperties() {
    String text = getText();
    List<IProperty> result = new ArrayList<>();
    int start = 0;
    while (start < text.length()) {
      int end = start;
      while (true) {
        int eol = text.indexOf('\n', end);
        end = eol < 0 ? text.length() : eol + 1;
        String line = text.substring(start, end).stripTrailing();
        int slashes = 0;
        while (slashes < line.length() && line.charAt(line.length() - 1 - slashes) == '\\') slashes++;
        if (slashes % 2 == 0 || end >= text.length()) break;
      }
      String logical = text.substring(start, end);
      String trimmed = logical.stripLeading();
      if (!trimmed.isEmpty() && trimmed.charAt(0) != '#' && trimmed.charAt(0) != '!') {
        Properties props = new Properties();
        try {
          props.load(new StringReader(logical));
        }
        catch (IOException | IllegalArgumentException ignored) {
        }
        for (String key : props.stringPropertyNames()) {
          result.add(new Property(key, start + logical.length() - trimmed.length(), start + logical.stripTrailing().length()));
        }
      }
      start = end;
    }
    return result;
  }

  private class Property extends PsiElementBase implements IProperty, PsiNamedElement {
    private final String myKey;
    private final int myStart;
    private final int myEnd;

    Property(String key, int start, int end) {
      myKey = key;
      myStart = start;
      myEnd = end;
    }

    public String getName() {
      return myKey;
    }

    public PsiElement getPsiElement() {
      return this;
    }

    public PsiElement getParent() {
      return PropertiesFileImpl.this;
    }

    public PsiFile getContainingFile() {
      return PropertiesFileImpl.this;
    }

    public String getText() {
      return PropertiesFileImpl.this.getText().substring(myStart, myEnd);
    }

    public TextRange getTextRange() {
      return new TextRange(myStart, myEnd);
    }

    @Override
    public boolean equals(Object o) {
      // In this stub, two lines with the same key in one file compare equal, unlike the platform's
      // property elements, which stay distinct.
      return o instanceof Property && ((Property)o).myKey.equals(myKey) && ((Property)o).getParent() == getParent();
    }

    @Override
    public int hashCode() {
      return myKey.hashCode();
    }

    @Override
    public String toString() {
      return "Property:" + myKey;
    }
  }
}
