// Stand-in for the Python plug-in's AbstractPythonRunConfiguration: a Python run configuration of
// the project's one module; its interpreter is the one the project uses unless one is set.
package com.jetbrains.python.run;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.jetbrains.python.sdk.PythonSdkUtil;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractPythonRunConfiguration<T extends AbstractPythonRunConfiguration<T>>
  implements RunConfiguration, AbstractPythonRunConfigurationParams {
  private final Project myProject;
  private final ConfigurationFactory myFactory;
  private String myName;
  private String myInterpreterOptions = "";
  private String myWorkingDirectory = "";
  private String mySdkHome;
  private Map<String, String> myEnvs = new LinkedHashMap<>();

  protected AbstractPythonRunConfiguration(Project project, ConfigurationFactory factory) {
    myProject = project;
    myFactory = factory;
  }

  @Override
  public Project getProject() { return myProject; }

  public ConfigurationFactory getFactory() { return myFactory; }

  @Override
  public String getName() { return myName; }

  public void setName(String name) { myName = name; }

  public Module getModule() { return ModuleManager.getInstance(myProject).getModules()[0]; }

  @Override
  public String getInterpreterOptions() { return myInterpreterOptions; }

  @Override
  public void setInterpreterOptions(String options) { myInterpreterOptions = options; }

  @Override
  public String getWorkingDirectory() { return myWorkingDirectory; }

  @Override
  public void setWorkingDirectory(String workingDirectory) { myWorkingDirectory = workingDirectory; }

  /** The working folder, or the project folder when none is set. */
  public String getWorkingDirectorySafe() {
    return myWorkingDirectory == null || myWorkingDirectory.isBlank() ? myProject.getBasePath() : myWorkingDirectory;
  }

  @Override
  public String getSdkHome() { return mySdkHome; }

  @Override
  public void setSdkHome(String sdkHome) { mySdkHome = sdkHome; }

  @Override
  public Map<String, String> getEnvs() { return myEnvs; }

  @Override
  public void setEnvs(Map<String, String> envs) { myEnvs = new LinkedHashMap<>(envs); }

  public Sdk getSdk() {
    Sdk sdk = PythonSdkUtil.findPythonSdk(getModule());
    return mySdkHome == null || mySdkHome.isBlank() ? sdk : PythonSdkUtil.sdkAt(mySdkHome);
  }

  /** What the shared interpreter form shows and edits. */
  public PyCommonOptionsFormData getCommonOptionsFormData() { return () -> myProject; }

  public static void copyParams(AbstractPythonRunConfigurationParams source, AbstractPythonRunConfigurationParams target) {
    target.setInterpreterOptions(source.getInterpreterOptions());
    target.setWorkingDirectory(source.getWorkingDirectory());
    target.setSdkHome(source.getSdkHome());
    target.setEnvs(source.getEnvs());
  }
}
