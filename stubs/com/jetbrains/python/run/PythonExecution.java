// Stand-in for the Python plug-in's PythonExecution: a Python run described by values that are
// computed once the target is prepared (working folder, parameters, environment), and its Python path.
package com.jetbrains.python.run;

import com.intellij.execution.target.TargetEnvironment;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public abstract class PythonExecution {
  private Function<TargetEnvironment, String> myWorkingDir;
  private final List<Function<TargetEnvironment, String>> myParameters = new ArrayList<>();
  private final Map<String, Function<TargetEnvironment, String>> myEnvs = new LinkedHashMap<>();
  private final List<String> myPythonPath = new ArrayList<>();

  public Function<TargetEnvironment, String> getWorkingDir() { return myWorkingDir; }

  public void setWorkingDir(Function<TargetEnvironment, String> workingDir) { myWorkingDir = workingDir; }

  public List<Function<TargetEnvironment, String>> getParameters() { return myParameters; }

  public Map<String, Function<TargetEnvironment, String>> getEnvs() { return myEnvs; }

  public List<String> getPythonPath() { return myPythonPath; }

  public void addParameter(String value) { myParameters.add(env -> value); }

  public void addParameter(Function<TargetEnvironment, String> value) { myParameters.add(value); }

  public void addEnvironmentVariable(String key, String value) { myEnvs.put(key, env -> value); }

  public void addEnvironmentVariable(String key, Function<TargetEnvironment, String> value) { myEnvs.put(key, value); }

  /** The environment of the process on a prepared target; variables without a value are left out. */
  public Map<String, String> resolveEnvironment(TargetEnvironment environment) {
    Map<String, String> result = new LinkedHashMap<>();
    myEnvs.forEach((name, value) -> {
      String resolved = value.apply(environment);
      if (resolved != null) result.put(name, resolved);
    });
    return result;
  }

  /** What goes after the interpreter: `script` or `-m module`. */
  public abstract List<String> getCommandHead(TargetEnvironment environment);
}
