// Stand-in for the Python plug-in's PyStatement.
package com.jetbrains.python.psi;

public interface PyStatement extends PyElement {
}
