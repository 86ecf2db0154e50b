// Stand-in for the Python plug-in's ScopeOwner: a file, class or function that owns a name scope.
package com.jetbrains.python.codeInsight.controlflow;

import com.jetbrains.python.psi.PyElement;

public interface ScopeOwner extends PyElement {
}
