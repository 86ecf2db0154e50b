// Stand-in for the Python plug-in's PythonScriptCommandLineState (its working-folder helper).
package com.jetbrains.python.run;

public final class PythonScriptCommandLineState {
  /** The configuration's working folder with $PROJECT_DIR$ expanded. */
  public static String getExpandedWorkingDir(AbstractPythonRunConfiguration<?> configuration) {
    String dir = configuration.getWorkingDirectory();
    String base = configuration.getProject().getBasePath();
    return dir == null ? null : dir.replace("$PROJECT_DIR$", base == null ? "" : base);
  }
}
