// Stand-in for the Python plug-in's PyParenthesizedExpression: `(expression)`.
package com.jetbrains.python.psi;

import com.jetbrains.python.psi.impl.PyElementImpl;

public class PyParenthesizedExpression extends PyElementImpl implements PyExpression {
  public PyParenthesizedExpression(int start, int end) { super(start, end); }

  public PyExpression getContainedExpression() { return childOf(PyExpression.class); }
}
