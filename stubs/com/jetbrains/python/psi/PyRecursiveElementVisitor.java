// Stand-in for the Python plug-in's PyRecursiveElementVisitor: visits the whole subtree.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiElement;

public class PyRecursiveElementVisitor extends PyElementVisitor {
  @Override
  public void visitElement(PsiElement element) { element.acceptChildren(this); }
}
