// Stand-in for the host platform's ParamsGroup: a named group of command-line parameters.
package com.intellij.execution.configurations;

import java.util.ArrayList;
import java.util.List;

public final class ParamsGroup {
  private final String myId;
  private final List<String> myParameters = new ArrayList<>();

  ParamsGroup(String id) { myId = id; }

  public String getId() { return myId; }

  public void addParameter(String parameter) { myParameters.add(parameter); }

  public void addParametersString(String parameters) {
    if (parameters != null) myParameters.addAll(List.of(ParametersList.parse(parameters)));
  }

  public List<String> getParameters() { return myParameters; }
}
