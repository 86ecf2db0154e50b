// Stand-in for the Python plug-in's PySubscriptionExpression: `operand[index]`.
package com.jetbrains.python.psi;

import com.jetbrains.python.psi.impl.PyElementImpl;

public class PySubscriptionExpression extends PyElementImpl implements PyExpression {
  public PySubscriptionExpression(int start, int end) { super(start, end); }
}
