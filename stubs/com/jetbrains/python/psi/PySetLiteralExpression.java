// Stand-in for the Python plug-in's PySetLiteralExpression.
package com.jetbrains.python.psi;

public class PySetLiteralExpression extends PySequenceExpression {
  public PySetLiteralExpression(int start, int end) { super(start, end); }
}
