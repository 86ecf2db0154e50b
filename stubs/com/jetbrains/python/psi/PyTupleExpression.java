// Stand-in for the Python plug-in's PyTupleExpression.
package com.jetbrains.python.psi;

public class PyTupleExpression extends PySequenceExpression {
  public PyTupleExpression(int start, int end) { super(start, end); }
}
