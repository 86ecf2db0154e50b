// Stand-in for the Python plug-in's PythonModuleExecution: runs `-m module`.
package com.jetbrains.python.run;

import com.intellij.execution.target.TargetEnvironment;
import java.util.List;

public class PythonModuleExecution extends PythonExecution {
  private String myModuleName;

  public String getModuleName() { return myModuleName; }

  public void setModuleName(String moduleName) { myModuleName = moduleName; }

  @Override
  public List<String> getCommandHead(TargetEnvironment environment) { return List.of("-m", myModuleName); }
}
