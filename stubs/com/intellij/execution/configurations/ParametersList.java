// Stand-in for the host platform's ParametersList: plain parameters followed by named groups.
package com.intellij.execution.configurations;

import java.util.ArrayList;
import java.util.List;

public class ParametersList {
  private final List<String> myParameters = new ArrayList<>();
  private final List<ParamsGroup> myGroups = new ArrayList<>();

  public void add(String parameter) {
    myParameters.add(parameter);
  }

  public void set(int index, String parameter) {
    myParameters.set(index, parameter);
  }

  public ParamsGroup addParamsGroup(String id) {
    ParamsGroup group = new ParamsGroup(id);
    myGroups.add(group);
    return group;
  }

  public ParamsGroup getParamsGroup(String id) {
    for (ParamsGroup group : myGroups) {
      if (group.getId().equals(id)) return group;
    }
    return null;
  }

  public List<ParamsGroup> getParamsGroups() {
    return myGroups;
  }

  /** Plain parameters only. */
  public List<String> getParameters() {
    return myParameters;
  }

  /** All parameters: groups first (as the interpreter options come first), then the plain ones. */
  public List<String> getList() {
    List<String> all = new ArrayList<>();
    for (ParamsGroup group : myGroups) all.addAll(group.getParametersList().getList());
    all.addAll(myParameters);
    return all;
  }
}
