// Stand-in for the Python plug-in's PyBinaryExpression (here also any other operator expression):
// its operands are its children.
package com.jetbrains.python.psi;

import com.jetbrains.python.psi.impl.PyElementImpl;

public class PyBinaryExpression extends PyElementImpl implements PyExpression {
  public PyBinaryExpression(int start, int end) { super(start, end); }
}
