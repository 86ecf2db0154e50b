// Stand-in for the Python plug-in's PyCommonOptionsFormData: what the shared form needs to know.
package com.jetbrains.python.run;

import com.intellij.openapi.project.Project;

public interface PyCommonOptionsFormData {
  Project getProject();
}
