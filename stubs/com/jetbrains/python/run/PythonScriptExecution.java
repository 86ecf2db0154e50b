// Stand-in for the Python plug-in's PythonScriptExecution: runs a script file.
package com.jetbrains.python.run;

import com.intellij.execution.target.TargetEnvironment;
import java.util.List;
import java.util.function.Function;

public class PythonScriptExecution extends PythonExecution {
  private Function<TargetEnvironment, String> myPythonScriptPath;

  public PythonScriptExecution() {
  }

  public PythonScriptExecution(String script) { myPythonScriptPath = env -> script; }

  public Function<TargetEnvironment, String> getPythonScriptPath() { return myPythonScriptPath; }

  public void setPythonScriptPath(Function<TargetEnvironment, String> path) { myPythonScriptPath = path; }

  @Override
  public List<String> getCommandHead(TargetEnvironment environment) {
    return myPythonScriptPath == null ? List.of() : List.of(myPythonScriptPath.apply(environment));
  }
}
