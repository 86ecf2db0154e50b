// Stand-in for the Python plug-in's PythonScriptTargetedCommandLineBuilder: wraps a Python run in another.
package com.jetbrains.python.run;

import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest;

public interface PythonScriptTargetedCommandLineBuilder {
  PythonExecution build(HelpersAwareTargetEnvironmentRequest helpersAwareTargetRequest, PythonExecution pythonScript);
}
