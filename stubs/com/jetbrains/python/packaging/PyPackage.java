// Stand-in for the Python plug-in's PyPackage: an installed package and its version.
package com.jetbrains.python.packaging;

public record PyPackage(String getName, String getVersion) {
  @Override
  public String toString() { return getName + " " + getVersion; }
}
