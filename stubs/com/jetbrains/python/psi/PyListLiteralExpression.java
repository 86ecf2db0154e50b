// Stand-in for the Python plug-in's PyListLiteralExpression.
package com.jetbrains.python.psi;

public class PyListLiteralExpression extends PySequenceExpression {
  public PyListLiteralExpression(int start, int end) { super(start, end); }

  @Override
  protected void acceptPyVisitor(PyElementVisitor visitor) { visitor.visitPyListLiteralExpression(this); }
}
