// Stand-in for the host platform's ProblemDescriptor: a problem an inspection found on an element.
package com.intellij.codeInspection;

import com.intellij.psi.PsiElement;

public record ProblemDescriptor(PsiElement getPsiElement, String getDescriptionTemplate) {
}
