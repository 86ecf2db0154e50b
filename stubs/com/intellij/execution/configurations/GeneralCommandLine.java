// Stand-in for the host platform's GeneralCommandLine: an executable, its parameters, working
// folder and environment; it can start the process.
package com.intellij.execution.configurations;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeneralCommandLine {
  private String myExePath;
  private final ParametersList myParameters = new ParametersList();
  private File myWorkDirectory;
  private final Map<String, String> myEnvironment = new LinkedHashMap<>();

  public GeneralCommandLine(String... command) {
    if (command.length > 0) myExePath = command[0];
    for (int i = 1; i < command.length; i++) myParameters.add(command[i]);
  }

  public String getExePath() { return myExePath; }

  public void setExePath(String exePath) { myExePath = exePath; }

  public ParametersList getParametersList() { return myParameters; }

  public void addParameter(String parameter) { myParameters.add(parameter); }

  public File getWorkDirectory() { return myWorkDirectory; }

  public void setWorkDirectory(File workDirectory) { myWorkDirectory = workDirectory; }

  public void setWorkDirectory(String path) { myWorkDirectory = path == null ? null : new File(path); }

  public Map<String, String> getEnvironment() { return myEnvironment; }

  /** The executable (or [exeName]) followed by all parameters. */
  public List<String> getCommandLineList(String exeName) {
    List<String> all = new ArrayList<>();
    all.add(exeName != null ? exeName : myExePath);
    all.addAll(myParameters.getList());
    return all;
  }

  public String getCommandLineString() { return String.join(" ", getCommandLineList(null)); }

  public Process createProcess() throws IOException {
    ProcessBuilder builder = new ProcessBuilder(getCommandLineList(null));
    if (myWorkDirectory != null) builder.directory(myWorkDirectory);
    builder.environment().putAll(myEnvironment);
    return builder.start();
  }
}
