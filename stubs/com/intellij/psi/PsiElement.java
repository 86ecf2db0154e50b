// Stand-in for the host platform's PsiElement: a piece of a file's text.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;

public interface PsiElement {
  Project getProject();

  PsiFile getContainingFile();

  TextRange getTextRange();

  String getText();

  default int getTextOffset() {
    return getTextRange().getStartOffset();
  }
}
