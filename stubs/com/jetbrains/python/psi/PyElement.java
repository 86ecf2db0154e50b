// Stand-in for the Python plug-in's PyElement: any element of a Python file.
package com.jetbrains.python.psi;

import com.intellij.psi.NavigatablePsiElement;

public interface PyElement extends NavigatablePsiElement {
}
