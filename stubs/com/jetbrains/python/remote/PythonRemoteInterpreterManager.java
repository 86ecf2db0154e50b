// Stand-in for the Python plug-in's PythonRemoteInterpreterManager.
package com.jetbrains.python.remote;

import com.intellij.execution.configurations.ParamsGroup;
import com.intellij.openapi.project.Project;

public final class PythonRemoteInterpreterManager {
  public static void addUnbuffered(ParamsGroup exeGroup) {
    if (!exeGroup.getParametersList().getList().contains("-u")) exeGroup.addParameter("-u");
  }

  /** [mapper] (or a new one) with the SDK's own path mappings added. */
  public static PyRemotePathMapper appendBasicMappings(Project project, PyRemotePathMapper mapper, PyRemoteSdkAdditionalDataBase data) {
    PyRemotePathMapper result = mapper != null ? mapper : new PyRemotePathMapper();
    for (String[] mapping : data.getPathMappings()) result.addMapping(mapping[0], mapping[1]);
    return result;
  }
}
