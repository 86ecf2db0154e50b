// Stand-in for the Python plug-in's HelperPackage: a helper script and what it needs on PYTHONPATH.
package com.jetbrains.python;

public interface HelperPackage {
  String getPythonPathEntry();

  String asParamString();
}
