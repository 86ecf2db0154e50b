// Stand-in for the Python plug-in's PyCallExpression: a callee and its argument list.
package com.jetbrains.python.psi;

import com.jetbrains.python.FunctionParameter;
import com.jetbrains.python.psi.impl.PyElementImpl;

public class PyCallExpression extends PyElementImpl implements PyExpression {
  public PyCallExpression(PyExpression callee, PyArgumentList arguments, int start, int end) {
    super(start, end);
    add(callee);
    add(arguments);
  }

  public PyExpression getCallee() { return childOf(PyExpression.class); }

  public PyArgumentList getArgumentList() { return childOf(PyArgumentList.class); }

  public PyExpression[] getArguments() {
    PyArgumentList list = getArgumentList();
    return list == null ? new PyExpression[0] : list.getArguments();
  }

  public <T extends com.intellij.psi.PsiElement> T getArgument(int index, Class<T> argClass) {
    PyExpression[] args = getArguments();
    if (index < 0 || index >= args.length || args[index] instanceof PyKeywordArgument) return null;
    return argClass.isInstance(args[index]) ? argClass.cast(args[index]) : null;
  }

  /** The argument at the position or under the keyword. */
  public <T extends com.intellij.psi.PsiElement> T getArgument(int index, String keyword, Class<T> argClass) {
    PyArgumentList list = getArgumentList();
    PyExpression value = list == null ? null : list.getValueExpression(index, keyword);
    return argClass.isInstance(value) ? argClass.cast(value) : null;
  }

  public <T extends com.intellij.psi.PsiElement> T getArgument(FunctionParameter parameter, Class<T> argClass) {
    return getArgument(parameter.getPosition(), parameter.getName(), argClass);
  }

  @Override
  protected void acceptPyVisitor(PyElementVisitor visitor) { visitor.visitPyCallExpression(this); }
}
