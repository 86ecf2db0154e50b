// Stand-in for the host platform's ParamsGroup: a named group of command-line parameters.
package com.intellij.execution.configurations;

import java.util.List;

public final class ParamsGroup {
  private final String myId;
  private final ParametersList myParams = new ParametersList();

  ParamsGroup(String id) { myId = id; }

  public String getId() { return myId; }

  public ParametersList getParametersList() { return myParams; }

  public void addParameter(String parameter) { myParams.add(parameter); }

  public void addParametersString(String parameters) { myParams.addParametersString(parameters); }

  public List<String> getParameters() { return myParams.getList(); }
}
