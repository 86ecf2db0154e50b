// Stand-in for the Python plug-in's PythonCommandLineState: builds the command line of a Python
// run: the interpreter, then parameter groups in a fixed order (interpreter options, debugger,
// profiler, coverage, module, script), in the configuration's working folder; and the run on a
// target from the execution a subclass builds.
package com.jetbrains.python.run;

import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.ParametersList;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.target.TargetEnvironment;
import com.intellij.execution.target.TargetEnvironmentRequest;
import com.intellij.openapi.projectRoots.Sdk;
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public abstract class PythonCommandLineState implements com.intellij.execution.configurations.RunProfileState {
  public static final String GROUP_EXE_OPTIONS = "Exe Options";
  public static final String GROUP_DEBUGGER = "Debugger";
  public static final String GROUP_PROFILER = "Profiler";
  public static final String GROUP_COVERAGE = "Coverage";
  public static final String GROUP_MODULE = "Module";
  public static final String GROUP_SCRIPT = "Script";

  private final AbstractPythonRunConfiguration<?> myConfig;
  private final ExecutionEnvironment myEnvironment;

  public PythonCommandLineState(AbstractPythonRunConfiguration<?> runConfiguration, ExecutionEnvironment env) {
    myConfig = runConfiguration;
    myEnvironment = env;
  }

  public ExecutionEnvironment getEnvironment() { return myEnvironment; }

  protected String getInterpreterPath() {
    Sdk sdk = myConfig.getSdk();
    return sdk == null ? "python3" : sdk.getHomePath();
  }

  public GeneralCommandLine generateCommandLine() {
    GeneralCommandLine commandLine = new GeneralCommandLine(getInterpreterPath());
    ParametersList parameters = commandLine.getParametersList();
    for (String group : List.of(GROUP_EXE_OPTIONS, GROUP_DEBUGGER, GROUP_PROFILER, GROUP_COVERAGE, GROUP_MODULE, GROUP_SCRIPT)) {
      parameters.addParamsGroup(group);
    }
    commandLine.getEnvironment().putAll(myConfig.getEnvs());
    commandLine.getEnvironment().put("PYTHONUNBUFFERED", "1");
    commandLine.setWorkDirectory(new File(myConfig.getWorkingDirectorySafe()));
    return commandLine;
  }

  protected PythonExecution buildPythonExecution(HelpersAwareTargetEnvironmentRequest helpersAwareRequest) {
    throw new UnsupportedOperationException("no targeted run for " + getClass().getName());
  }

  protected Function<TargetEnvironment, String> getPythonExecutionWorkingDir(TargetEnvironmentRequest targetEnvironmentRequest) {
    return null;
  }

  /** The run on a target: the interpreter, its options, then the execution; and its working folder. */
  public List<String> buildTargetedCommand(HelpersAwareTargetEnvironmentRequest request) {
    PythonExecution execution = buildPythonExecution(request);
    Function<TargetEnvironment, String> workingDir = getPythonExecutionWorkingDir(request.getTargetEnvironmentRequest());
    TargetEnvironment environment = request.getTargetEnvironmentRequest().prepareEnvironment();
    List<String> command = new ArrayList<>();
    command.add(getInterpreterPath());
    command.addAll(List.of(ParametersList.parse(myConfig.getInterpreterOptions())));
    command.addAll(execution.getCommandHead(environment));
    for (Function<TargetEnvironment, String> p : execution.getParameters()) command.add(p.apply(environment));
    if (workingDir != null) command.add("(in " + workingDir.apply(environment) + ")");
    return command;
  }
}
