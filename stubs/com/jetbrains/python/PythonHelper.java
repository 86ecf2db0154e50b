// Stand-in for the Python plug-in's PythonHelper: the helper scripts and libraries it ships.
package com.jetbrains.python;

public enum PythonHelper implements HelperPackage {
  COVERAGEPY_NEW("coveragepy_new", ""),
  COVERAGE("coverage_runner", "run_coverage.py");

  private final String myFolder;
  private final String myScript;

  PythonHelper(String folder, String script) {
    myFolder = folder;
    myScript = script;
  }

  @Override
  public String getPythonPathEntry() { return PythonHelpersLocator.getCommunityHelpersRoot().resolve(myFolder).toString(); }

  @Override
  public String asParamString() { return PythonHelpersLocator.getCommunityHelpersRoot().resolve(myFolder).resolve(myScript).toString(); }
}
