// Stand-in for the host platform's ParametersList: command-line parameters and named groups of them.
package com.intellij.execution.configurations;

import java.util.ArrayList;
import java.util.List;

public final class ParametersList {
  private final List<String> myParameters = new ArrayList<>();
  private final List<ParamsGroup> myGroups = new ArrayList<>();

  public void add(String parameter) { myParameters.add(parameter); }

  public void set(int index, String parameter) { myParameters.set(index, parameter); }

  public void addParametersString(String parameters) {
    if (parameters != null) myParameters.addAll(List.of(parse(parameters)));
  }

  public ParamsGroup addParamsGroup(String id) {
    ParamsGroup group = new ParamsGroup(id);
    myGroups.add(group);
    return group;
  }

  public ParamsGroup getParamsGroup(String id) {
    for (ParamsGroup g : myGroups) if (g.getId().equals(id)) return g;
    return null;
  }

  public List<ParamsGroup> getParamsGroups() { return myGroups; }

  /** Plain parameters only. */
  public List<String> getParameters() { return myParameters; }

  /** All parameters: each group's first (as the interpreter options come first), then the plain ones. */
  public List<String> getList() {
    List<String> all = new ArrayList<>();
    for (ParamsGroup g : myGroups) all.addAll(g.getParameters());
    all.addAll(myParameters);
    return all;
  }

  /** Splits at spaces outside double quotes; the quotes are dropped. */
  public static String[] parse(String string) {
    List<String> result = new ArrayList<>();
    StringBuilder current = new StringBuilder();
    boolean quoted = false, any = false;
    for (char c : string.toCharArray()) {
      if (c == '"') { quoted = !quoted; any = true; }
      else if (Character.isWhitespace(c) && !quoted) {
        if (any) result.add(current.toString());
        current.setLength(0);
        any = false;
      }
      else { current.append(c); any = true; }
    }
    if (any) result.add(current.toString());
    return result.toArray(new String[0]);
  }
}
