// Stand-in for the Python plug-in's AbstractPythonRunConfigurationParams: the settings every
// Python run shares (interpreter, its options, working folder, environment).
package com.jetbrains.python.run;

import java.util.Map;

public interface AbstractPythonRunConfigurationParams {
  String getInterpreterOptions();

  void setInterpreterOptions(String options);

  String getWorkingDirectory();

  void setWorkingDirectory(String workingDirectory);

  String getSdkHome();

  void setSdkHome(String sdkHome);

  Map<String, String> getEnvs();

  void setEnvs(Map<String, String> envs);
}
