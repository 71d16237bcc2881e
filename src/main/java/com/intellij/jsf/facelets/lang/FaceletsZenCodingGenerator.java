/*
 * Emmet expansion for Facelets pages. It applies only to XML-language elements in XHTML or JSPX
 * files that belong to a module with Facelets enabled. It always treats output as HTML and offers
 * no settings page of its own.
 */
package com.intellij.jsf.facelets.lang;

import com.intellij.codeInsight.template.CustomTemplateCallback;
import com.intellij.codeInsight.template.emmet.generators.XmlZenCodingGeneratorImpl;
import com.intellij.ide.highlighter.JspxFileType;
import com.intellij.ide.highlighter.XHtmlFileType;
import com.intellij.jsf.facelets.FaceletsManager;
import com.intellij.lang.xml.XMLLanguage;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.options.Configurable;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Custom Emmet generator for Facelets files.
 */
public class FaceletsZenCodingGenerator extends XmlZenCodingGeneratorImpl {

    @Override
    public boolean isMyContext(@NotNull PsiElement context, final boolean wrapping) {
        // The cheap language test runs first, before the file type and module lookups.
        if (!(context.getLanguage() instanceof XMLLanguage)) return false;

        final PsiFile file = context.getContainingFile();
        final Module module = ModuleUtilCore.findModuleForPsiElement(file);
        final FileType fileType = file.getFileType();

        // A file outside any module never qualifies. The null check short-circuits before the
        // module reaches isFaceletsEnabled, and the base XML context check runs before the
        // Facelets setting is read.
        return module != null &&
                (fileType == XHtmlFileType.INSTANCE || fileType == JspxFileType.INSTANCE ) &&
                super.isMyContext(context, wrapping) &&
                FaceletsManager.isFaceletsEnabled(module);
    }

    @Override
    public boolean isHtml(@NotNull CustomTemplateCallback callback) {
        // Returns true whatever the callback holds.
        return true;
    }

    @Override
    @Nullable
    public Configurable createConfigurable() {
        // Null means this generator adds no settings page.
        return null;
    }
}
