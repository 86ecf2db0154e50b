// Stand-in for the host platform's Sdk: an interpreter by name and home path.
package com.intellij.openapi.projectRoots;

public interface Sdk {
  String getName();

  String getHomePath();
}
