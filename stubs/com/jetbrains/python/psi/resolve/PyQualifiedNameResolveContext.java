// Stand-in for the Python plug-in's PyQualifiedNameResolveContext: where qualified names are looked up.
package com.jetbrains.python.psi.resolve;

import com.intellij.openapi.project.Project;

public final class PyQualifiedNameResolveContext {
  private final Project myProject;

  PyQualifiedNameResolveContext(Project project) { myProject = project; }

  public Project getProject() { return myProject; }

  public PyQualifiedNameResolveContext copyWithoutStubs() { return this; }
}
