// Stand-in of the host platform: an element of the program structure tree.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Iconable;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.pom.Navigatable;
import com.intellij.util.IncorrectOperationException;
import org.jetbrains.annotations.NotNull;

import javax.swing.Icon;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public interface PsiElement extends UserDataHolder, Iconable, Navigatable {
  PsiElement[] EMPTY_ARRAY = new PsiElement[0];

  default Project getProject() {
    PsiManager manager = getManager();
    return manager == null ? null : manager.getProject();
  }

  default PsiManager getManager() {
    PsiFile file = getContainingFile();
    return file == null ? null : file.getManager();
  }

  default PsiElement getParent() {
    return null;
  }

  default PsiElement[] getChildren() {
    return EMPTY_ARRAY;
  }

  default PsiFile getContainingFile() {
    PsiElement parent = getParent();
    return parent == null ? null : parent.getContainingFile();
  }

  default String getText() {
    return null;
  }

  default TextRange getTextRange() {
    return null;
  }

  default int getTextOffset() {
    TextRange range = getTextRange();
    return range == null ? -1 : range.getStartOffset();
  }

  @NotNull
  default PsiElement getNavigationElement() {
    return this;
  }

  default boolean isValid() {
    return true;
  }

  default boolean isPhysical() {
    return true;
  }

  default boolean isWritable() {
    return true;
  }

  default Language getLanguage() {
    return Language.ANY;
  }

  default PsiReference @NotNull [] getReferences() {
    return PsiReference.EMPTY_ARRAY;
  }

  default void accept(@NotNull PsiElementVisitor visitor) {
    visitor.visitElement(this);
  }

  default void acceptChildren(@NotNull PsiElementVisitor visitor) {
    for (PsiElement child : getChildren()) child.accept(visitor);
  }

  default PsiElement add(@NotNull PsiElement element) throws IncorrectOperationException {
    throw new IncorrectOperationException("cannot add to " + this);
  }

  default void delete() throws IncorrectOperationException {
    throw new IncorrectOperationException("cannot delete " + this);
  }

  default com.intellij.psi.search.SearchScope getUseScope() {
    return com.intellij.psi.search.GlobalSearchScope.allScope(getProject());
  }

  default Icon getIcon(int flags) {
    return null;
  }

  default <T> T getUserData(@NotNull Key<T> key) {
    return UserDataMap.get(this, key);
  }

  default <T> void putUserData(@NotNull Key<T> key, T value) {
    UserDataMap.put(this, key, value);
  }
}

final class UserDataMap {
  private static final Map<Object, Map<Key<?>, Object>> ourData = new WeakHashMap<>();

  @SuppressWarnings("unchecked")
  static synchronized <T> T get(Object holder, Key<T> key) {
    Map<Key<?>, Object> map = ourData.get(holder);
    return map == null ? null : (T)map.get(key);
  }

  static synchronized void put(Object holder, Key<?> key, Object value) {
    ourData.computeIfAbsent(holder, h -> new HashMap<>()).put(key, value);
  }
}
