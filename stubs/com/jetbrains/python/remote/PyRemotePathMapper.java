// Stand-in for the Python plug-in's PyRemotePathMapper: local folders and their remote paths.
package com.jetbrains.python.remote;

import java.util.ArrayList;
import java.util.List;

public class PyRemotePathMapper {
  private final List<String[]> myMappings = new ArrayList<>();

  public void addMapping(String local, String remote) {
    myMappings.add(new String[]{strip(local), strip(remote)});
  }

  public List<String[]> getMappings() {
    return myMappings;
  }

  public boolean canReplaceLocal(String path) {
    return find(path) != null;
  }

  public String convertToRemote(String path) {
    String[] m = find(path);
    return m == null ? path : m[1] + path.substring(m[0].length());
  }

  private String[] find(String path) {
    String[] best = null;
    for (String[] m : myMappings) {
      if ((path.equals(m[0]) || path.startsWith(m[0] + "/")) && (best == null || m[0].length() > best[0].length())) best = m;
    }
    return best;
  }

  private static String strip(String path) {
    return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
  }
}
