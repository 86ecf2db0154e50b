// Stand-in for the Python plug-in's PyKeywordArgument: `name=value` in a call.
package com.jetbrains.python.psi;

import com.jetbrains.python.psi.impl.PyElementImpl;

public class PyKeywordArgument extends PyElementImpl implements PyExpression {
  private final String myKeyword;

  public PyKeywordArgument(String keyword, PyExpression value, int start, int end) {
    super(start, end);
    myKeyword = keyword;
    add(value);
  }

  public String getKeyword() { return myKeyword; }

  public PyExpression getValueExpression() { return childOf(PyExpression.class); }
}
