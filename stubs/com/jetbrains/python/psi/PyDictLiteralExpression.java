// Stand-in for the Python plug-in's PyDictLiteralExpression.
package com.jetbrains.python.psi;

import com.jetbrains.python.psi.impl.PyElementImpl;

public class PyDictLiteralExpression extends PyElementImpl implements PyExpression {
  public PyDictLiteralExpression(int start, int end) { super(start, end); }

  public PyKeyValueExpression[] getElements() { return childrenOf(PyKeyValueExpression.class).toArray(new PyKeyValueExpression[0]); }

  @Override
  protected void acceptPyVisitor(PyElementVisitor visitor) { visitor.visitPyDictLiteralExpression(this); }
}
