// Stand-in for the Python plug-in's SDK data of an interpreter on a run target.
package com.jetbrains.python.target;

import com.intellij.execution.target.TargetBasedSdkAdditionalData;
import com.intellij.execution.target.TargetEnvironmentConfiguration;
import com.jetbrains.python.sdk.PythonSdkAdditionalData;

public class PyTargetAwareAdditionalData extends PythonSdkAdditionalData implements TargetBasedSdkAdditionalData {
  private TargetEnvironmentConfiguration myTargetEnvironmentConfiguration;
  private String myInterpreterPath;
  private boolean myRunAsRootViaSudo;

  public PyTargetAwareAdditionalData(TargetEnvironmentConfiguration configuration) {
    myTargetEnvironmentConfiguration = configuration;
  }

  @Override
  public TargetEnvironmentConfiguration getTargetEnvironmentConfiguration() { return myTargetEnvironmentConfiguration; }
  public void setTargetEnvironmentConfiguration(TargetEnvironmentConfiguration configuration) { myTargetEnvironmentConfiguration = configuration; }
  public String getInterpreterPath() { return myInterpreterPath; }
  public void setInterpreterPath(String path) { myInterpreterPath = path; }
  public boolean isRunAsRootViaSudo() { return myRunAsRootViaSudo; }
  public void setRunAsRootViaSudo(boolean value) { myRunAsRootViaSudo = value; }
}
