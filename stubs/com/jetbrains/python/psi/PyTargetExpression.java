// Stand-in for the Python plug-in's PyTargetExpression: a name that an assignment defines.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.util.QualifiedName;
import com.jetbrains.python.psi.impl.PyElementImpl;

public class PyTargetExpression extends PyElementImpl implements PyExpression, PsiNamedElement {
  private String myName;

  public PyTargetExpression(PyExpression qualifier, String name, int start, int end) {
    super(start, end);
    add(qualifier);
    myName = name;
  }

  @Override
  public String getName() { return myName; }

  @Override
  public PsiElement setName(String name) {
    myName = name;
    return this;
  }

  public PyExpression getQualifier() { return childOf(PyExpression.class); }

  public QualifiedName asQualifiedName() { return QualifiedName.fromDottedString(getText()); }

  /** The value assigned to this target, when it is the only target of its assignment. */
  public PyExpression findAssignedValue() {
    return getParent() instanceof PyAssignmentStatement a ? a.getAssignedValue() : null;
  }

  @Override
  protected void acceptPyVisitor(PyElementVisitor visitor) { visitor.visitPyTargetExpression(this); }
}
