// Stand-in for the Python plug-in's PyDecorator: `@name` or `@name(arguments)` before a class or function.
package com.jetbrains.python.psi;

public class PyDecorator extends PyCallExpression {
  public PyDecorator(PyExpression callee, PyArgumentList arguments, int start, int end) {
    super(callee, arguments, start, end);
  }

  @Override
  public String getName() {
    PyExpression callee = getCallee();
    return callee == null ? null : callee.getName();
  }

  @Override
  protected void acceptPyVisitor(PyElementVisitor visitor) { visitor.visitPyDecorator(this); }
}
