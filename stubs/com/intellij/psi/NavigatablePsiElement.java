// Stand-in for the host platform's NavigatablePsiElement: an element the editor can go to.
package com.intellij.psi;

public interface NavigatablePsiElement extends PsiElement {
}
