// Stand-in for the host platform's control-flow Instruction: a step that reads or writes an element.
package com.intellij.codeInsight.controlflow;

import com.intellij.psi.PsiElement;

public interface Instruction {
  PsiElement getElement();
}
