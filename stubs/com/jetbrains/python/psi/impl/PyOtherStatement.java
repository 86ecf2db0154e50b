// Stand-in for the Python plug-in's remaining statements (pass, return, if/for/while/with/try ...):
// their nested statements and expressions are their children.
package com.jetbrains.python.psi.impl;

import com.jetbrains.python.psi.PyStatement;

public class PyOtherStatement extends PyElementImpl implements PyStatement {
  public PyOtherStatement(int start, int end) { super(start, end); }
}
