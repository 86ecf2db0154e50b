// Stand-in for the Python plug-in's PyFunction: `def name(...):` with its decorators and body.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;
import com.jetbrains.python.codeInsight.controlflow.ScopeOwner;
import com.jetbrains.python.psi.impl.PyElementImpl;

public class PyFunction extends PyElementImpl implements PsiNamedElement, ScopeOwner, PyStatement {
  private String myName;
  private final int myNameOffset;

  public PyFunction(String name, int nameOffset, int start, int end) {
    super(start, end);
    myName = name;
    myNameOffset = nameOffset;
  }

  @Override
  public String getName() { return myName; }

  @Override
  public PsiElement setName(String name) {
    myName = name;
    return this;
  }

  @Override
  public int getTextOffset() { return myNameOffset; }

  public PyDecoratorList getDecoratorList() { return childOf(PyDecoratorList.class); }

  @Override
  protected void acceptPyVisitor(PyElementVisitor visitor) { visitor.visitPyFunction(this); }
}
