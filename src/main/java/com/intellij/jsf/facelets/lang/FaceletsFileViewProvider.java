/*
 * Gives Facelets pages a JSPX-based view with one language, JSPX, whose root is a FaceletsFile.
 * The view is marked as Facelets, and copies made for other virtual files keep this provider type.
 */
package com.intellij.jsf.facelets.lang;

import com.intellij.lang.Language;
import com.intellij.lang.jsp.JspxFileViewProviderImpl;
import com.intellij.lang.jspx.JSPXLanguage;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;

import java.util.Collections;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class FaceletsFileViewProvider extends JspxFileViewProviderImpl {
    public FaceletsFileViewProvider(PsiManager manager, VirtualFile file, boolean physical) {
        super(manager, file, physical);
    }

    @Override
    protected FaceletsFileViewProvider cloneInner(final VirtualFile virtualFile) {
        // Each copy is non-physical, is bound to the given file and shares this provider's
        // manager.
        return new FaceletsFileViewProvider(getManager(), virtualFile, false);
    }

    @Override
    protected PsiFile createFile(@NotNull Language lang) {
        // Any language other than JSPX gets null, so only the JSPX root file is built.
        return (JSPXLanguage.INSTANCE == lang ? new FaceletsFile(this) : null);
    }

    @NotNull
    public Set<Language> getLanguages() {
        // This set must stay in step with createFile, which builds a root only for JSPX.
        return Collections.<Language>singleton(JSPXLanguage.INSTANCE);
    }

    public boolean isFacelets() {
        return true;
    }
}
