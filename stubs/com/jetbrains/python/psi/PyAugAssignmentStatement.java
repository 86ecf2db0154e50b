// Stand-in for the Python plug-in's PyAugAssignmentStatement: `target += value`.
package com.jetbrains.python.psi;

import com.jetbrains.python.psi.impl.PyElementImpl;

public class PyAugAssignmentStatement extends PyElementImpl implements PyStatement {
  public PyAugAssignmentStatement(PyExpression target, PyExpression value, int start, int end) {
    super(start, end);
    add(target);
    add(value);
  }

  public PyExpression getTarget() { return (PyExpression)getChildren()[0]; }

  public PyExpression getValue() { return getChildren().length > 1 ? (PyExpression)getChildren()[1] : null; }

  @Override
  protected void acceptPyVisitor(PyElementVisitor visitor) { visitor.visitPyAugAssignmentStatement(this); }
}
