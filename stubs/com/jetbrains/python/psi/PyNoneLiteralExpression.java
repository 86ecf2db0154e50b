// Stand-in for the Python plug-in's PyNoneLiteralExpression.
package com.jetbrains.python.psi;

import com.jetbrains.python.psi.impl.PyElementImpl;

public class PyNoneLiteralExpression extends PyElementImpl implements PyExpression {
  public PyNoneLiteralExpression(int start, int end) { super(start, end); }
}
