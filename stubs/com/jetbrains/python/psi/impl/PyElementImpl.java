// Stand-in for the Python plug-in's PyElementImpl: the base of the parsed Python tree (parent,
// children in document order, text range).
package com.jetbrains.python.psi.impl;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;
import com.jetbrains.python.psi.PyElement;
import com.jetbrains.python.psi.PyElementVisitor;
import java.util.ArrayList;
import java.util.List;

public abstract class PyElementImpl implements PyElement {
  private PsiElement myParent;
  private final List<PsiElement> myChildren = new ArrayList<>();
  private int myStart;
  private int myEnd;

  protected PyElementImpl(int start, int end) {
    myStart = start;
    myEnd = end;
  }

  /** Adds a child (in document order) and returns it. */
  public <T extends PsiElement> T add(T child) {
    if (child == null) return null;
    myChildren.add(child);
    if (child instanceof PyElementImpl impl) impl.myParent = this;
    return child;
  }

  public void setRange(int start, int end) {
    myStart = start;
    myEnd = end;
  }

  @Override
  public PsiElement getParent() { return myParent; }

  @Override
  public PsiElement[] getChildren() { return myChildren.toArray(PsiElement.EMPTY_ARRAY); }

  protected <T> List<T> childrenOf(Class<T> aClass) {
    List<T> result = new ArrayList<>();
    for (PsiElement child : myChildren) if (aClass.isInstance(child)) result.add(aClass.cast(child));
    return result;
  }

  protected <T> T childOf(Class<T> aClass) {
    for (PsiElement child : myChildren) if (aClass.isInstance(child)) return aClass.cast(child);
    return null;
  }

  @Override
  public TextRange getTextRange() { return new TextRange(myStart, myEnd); }

  @Override
  public PsiFile getContainingFile() {
    PsiElement e = this;
    while (e != null && !(e instanceof PsiFile)) e = e.getParent();
    return (PsiFile)e;
  }

  @Override
  public void accept(PsiElementVisitor visitor) {
    if (visitor instanceof PyElementVisitor pyVisitor) acceptPyVisitor(pyVisitor);
    else visitor.visitElement(this);
  }

  protected void acceptPyVisitor(PyElementVisitor visitor) { visitor.visitPyElement(this); }

  @Override
  public String toString() { return getClass().getSimpleName() + ":" + getText(); }
}
