// Stand-in for the Python plug-in's PySequenceExpression: a list, set or tuple of elements.
package com.jetbrains.python.psi;

import com.jetbrains.python.psi.impl.PyElementImpl;

public abstract class PySequenceExpression extends PyElementImpl implements PyExpression {
  protected PySequenceExpression(int start, int end) { super(start, end); }

  public PyExpression[] getElements() { return childrenOf(PyExpression.class).toArray(new PyExpression[0]); }
}
