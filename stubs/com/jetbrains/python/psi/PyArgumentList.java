// Stand-in for the Python plug-in's PyArgumentList: the arguments of a call, keyword arguments included.
package com.jetbrains.python.psi;

import com.jetbrains.python.FunctionParameter;
import com.jetbrains.python.psi.impl.PyElementImpl;

public class PyArgumentList extends PyElementImpl {
  public PyArgumentList(int start, int end) { super(start, end); }

  public PyExpression[] getArguments() { return childrenOf(PyExpression.class).toArray(new PyExpression[0]); }

  public PyKeywordArgument getKeywordArgument(String name) {
    for (PyKeywordArgument argument : childrenOf(PyKeywordArgument.class)) if (name.equals(argument.getKeyword())) return argument;
    return null;
  }

  /** The keyword argument of that name, else the positional argument at the index. */
  public PyExpression getValueExpression(int index, String keyword) {
    if (keyword != null) {
      PyKeywordArgument argument = getKeywordArgument(keyword);
      if (argument != null) return argument.getValueExpression();
    }
    PyExpression[] args = getArguments();
    return index >= 0 && index < args.length && !(args[index] instanceof PyKeywordArgument) ? args[index] : null;
  }

  public PyExpression getValueExpressionForParam(FunctionParameter parameter) {
    return getValueExpression(parameter.getPosition(), parameter.getName());
  }
}
