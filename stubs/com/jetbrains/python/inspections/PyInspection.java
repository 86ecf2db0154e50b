// Stand-in for the Python plug-in's PyInspection: the base of Python inspections.
package com.jetbrains.python.inspections;

import com.intellij.codeInspection.LocalInspectionTool;

public abstract class PyInspection extends LocalInspectionTool {
}
