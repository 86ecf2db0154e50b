// Stand-in for the Python plug-in's PythonProBundle: its texts are the part's own
// (messages/PythonProBundle.properties in 004_com's resources).
package com.jetbrains.python;

import com.intellij.DynamicBundle;

public final class PythonProBundle {
  private static final DynamicBundle BUNDLE = new DynamicBundle("messages.PythonProBundle");

  public static String message(String key, Object... params) { return BUNDLE.getMessage(key, params); }
}
