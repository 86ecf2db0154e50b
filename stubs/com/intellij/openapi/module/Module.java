// Stand-in for the host platform's Module: a part of a project; here one module per project, on its folder.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolder;

public interface Module extends UserDataHolder {
  Project getProject();

  String getName();

  /** The module's descriptor file: <name>.iml in the project folder. */
  default String getModuleFilePath() { return getProject().getBasePath() + "/" + getName() + ".iml"; }
}
