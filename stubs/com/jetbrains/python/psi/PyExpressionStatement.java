// Stand-in for the Python plug-in's PyExpressionStatement: an expression standing alone as a statement.
package com.jetbrains.python.psi;

import com.jetbrains.python.psi.impl.PyElementImpl;

public class PyExpressionStatement extends PyElementImpl implements PyStatement {
  public PyExpressionStatement(PyExpression expression, int start, int end) {
    super(start, end);
    add(expression);
  }

  public PyExpression getExpression() { return childOf(PyExpression.class); }

  @Override
  protected void acceptPyVisitor(PyElementVisitor visitor) { visitor.visitPyExpressionStatement(this); }
}
