// Stand-in for the host platform's ParamsGroup: a named run of parameters in a command line.
package com.intellij.execution.configurations;

public class ParamsGroup {
  private final String myId;
  private final ParametersList myParams = new ParametersList();

  public ParamsGroup(String id) {
    myId = id;
  }

  public String getId() { return myId; }
  public ParametersList getParametersList() { return myParams; }

  public void addParameter(String parameter) {
    myParams.add(parameter);
  }
}
