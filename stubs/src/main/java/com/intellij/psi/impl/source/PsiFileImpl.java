// Stand-in of the host platform: a file of the PSI over a VirtualFile, holding its text.
package com.intellij.psi.impl.source;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.*;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.util.IncorrectOperationException;

import java.io.IOException;

public class PsiFileImpl extends PsiElementBase implements PsiFile {
  protected final VirtualFile myFile;
  protected final PsiManager myManager;
  private String myText;
  private long myStamp = -1;

  public PsiFileImpl(VirtualFile file, PsiManager manager) {
    myFile = file;
    myManager = manager;
  }

  /** A file without a VirtualFile, holding the given text (a dummy holder). */
  protected PsiFileImpl(PsiManager manager, String text) {
    this(null, manager);
    myText = text;
  }

  public VirtualFile getVirtualFile() {
    return myFile;
  }

  public String getName() {
    return myFile == null ? "dummy.xml" : myFile.getName();
  }

  public PsiManager getManager() {
    return myManager;
  }

  public PsiFile getContainingFile() {
    return this;
  }

  public PsiElement getParent() {
    return getContainingDirectory();
  }

  public PsiDirectory getContainingDirectory() {
    return myFile == null || myManager == null ? null : myManager.findDirectory(myFile.getParent());
  }

  public boolean isValid() {
    return myFile == null || myFile.isValid();
  }

  public boolean isPhysical() {
    return myFile != null;
  }

  public boolean isWritable() {
    return myFile == null || myFile.isWritable();
  }

  public FileType getFileType() {
    return FileTypeManager.getInstance().getFileTypeByFileName(getName());
  }

  /** The file's text; re-read when the file changed on disk. */
  public String getText() {
    // Text is the file's disk contents, re-read whenever its modification stamp changes, so
    // unsaved editor changes are not seen, unlike the platform, whose PSI follows the document; a
    // read error gives empty text here.
    if (myFile != null && myFile.getModificationStamp() != myStamp) {
      String old = myText;
      try {
        myText = new String(myFile.contentsToByteArray(), myFile.getCharset());
      }
      catch (IOException e) {
        myText = "";
      }
      myStamp = myFile.getModificationStamp();
      if (old != null) {
        PsiModificationTracker.incCounter();
        textChanged(old, myText);
      }
    }
    return myText;
  }

  public TextRange getTextRange() {
    return new TextRange(0, getText().length());
  }

  /** Replaces the text (written back to disk for a physical file). */
  protected void setText(String text) {
    getText();
    myText = text;
    PsiModificationTracker.incCounter();
    if (myFile != null) {
      try {
        // Writes straight to the VirtualFile, where platform PSI changes go to the document first.
        myFile.setBinaryContent(text.getBytes(myFile.getCharset()));
      }
      catch (IOException e) {
        throw new IncorrectOperationException(e.getMessage());
      }
      myStamp = myFile.getModificationStamp();
    }
  }

  /** Called when the text was changed outside the PSI. */
  protected void textChanged(String oldText, String newText) {
  }

  @Override
  public void accept(PsiElementVisitor visitor) {
    visitor.visitFile(this);
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + ":" + getName();
  }
}
