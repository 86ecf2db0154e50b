// Stand-in for the Python plug-in's PyKeyValueExpression: `key: value` in a dict literal.
package com.jetbrains.python.psi;

import com.jetbrains.python.psi.impl.PyElementImpl;

public class PyKeyValueExpression extends PyElementImpl implements PyExpression {
  public PyKeyValueExpression(PyExpression key, PyExpression value, int start, int end) {
    super(start, end);
    add(key);
    add(value);
  }

  public PyExpression getKey() { return (PyExpression)getChildren()[0]; }

  public PyExpression getValue() { return getChildren().length > 1 ? (PyExpression)getChildren()[1] : null; }
}
