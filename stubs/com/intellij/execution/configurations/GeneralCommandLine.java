// Stand-in for the host platform's GeneralCommandLine: executable, parameters, working folder and
// environment.
package com.intellij.execution.configurations;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeneralCommandLine {
  private String myExePath;
  private File myWorkDirectory;
  private final ParametersList myParameters = new ParametersList();
  private final Map<String, String> myEnvironment = new LinkedHashMap<>();

  public GeneralCommandLine(String... command) {
    if (command.length > 0) {
      myExePath = command[0];
      for (int i = 1; i < command.length; i++) myParameters.add(command[i]);
    }
  }

  public String getExePath() { return myExePath; }
  public void setExePath(String exePath) { myExePath = exePath; }
  public ParametersList getParametersList() { return myParameters; }
  public File getWorkDirectory() { return myWorkDirectory; }
  public void setWorkDirectory(String path) { myWorkDirectory = path == null ? null : new File(path); }
  public Map<String, String> getEnvironment() { return myEnvironment; }

  /** The executable (or [exeReplacement]) followed by all parameters. */
  public List<String> getCommandLineList(String exeReplacement) {
    List<String> list = new ArrayList<>();
    list.add(exeReplacement != null ? exeReplacement : myExePath);
    list.addAll(myParameters.getList());
    return list;
  }
}
