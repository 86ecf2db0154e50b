// Stand-in for the host platform's CompletionParameters: the element at the caret and its file.
package com.intellij.codeInsight.completion;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public final class CompletionParameters {
  private final PsiElement myPosition;
  private final int myOffset;

  public CompletionParameters(PsiElement position, int offset) {
    myPosition = position;
    myOffset = offset;
  }

  public PsiElement getPosition() { return myPosition; }

  public PsiFile getOriginalFile() { return myPosition.getContainingFile(); }

  public int getOffset() { return myOffset; }
}
