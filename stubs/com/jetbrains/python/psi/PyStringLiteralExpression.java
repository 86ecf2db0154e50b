// Stand-in for the Python plug-in's PyStringLiteralExpression: one or more adjacent string literals.
package com.jetbrains.python.psi;

import com.jetbrains.python.psi.impl.PyElementImpl;

public class PyStringLiteralExpression extends PyElementImpl implements PyExpression {
  private final String myValue;

  public PyStringLiteralExpression(String value, int start, int end) {
    super(start, end);
    myValue = value;
  }

  public String getStringValue() { return myValue; }

  @Override
  protected void acceptPyVisitor(PyElementVisitor visitor) { visitor.visitPyStringLiteralExpression(this); }
}
