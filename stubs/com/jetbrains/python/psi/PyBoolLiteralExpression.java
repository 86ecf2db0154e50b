// Stand-in for the Python plug-in's PyBoolLiteralExpression: True or False.
package com.jetbrains.python.psi;

import com.jetbrains.python.psi.impl.PyElementImpl;

public class PyBoolLiteralExpression extends PyElementImpl implements PyExpression {
  private final boolean myValue;

  public PyBoolLiteralExpression(boolean value, int start, int end) {
    super(start, end);
    myValue = value;
  }

  public boolean getValue() { return myValue; }
}
