// Stand-in for the Python plug-in's PyExpression.
package com.jetbrains.python.psi;

public interface PyExpression extends PyElement {
  default String getName() { return null; }
}
