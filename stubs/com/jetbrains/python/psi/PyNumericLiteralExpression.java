// Stand-in for the Python plug-in's PyNumericLiteralExpression.
package com.jetbrains.python.psi;

import com.jetbrains.python.psi.impl.PyElementImpl;

public class PyNumericLiteralExpression extends PyElementImpl implements PyExpression {
  public PyNumericLiteralExpression(int start, int end) { super(start, end); }
}
