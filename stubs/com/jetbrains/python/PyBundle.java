// Stand-in for the Python plug-in's PyBundle: the few texts of it the parts show.
package com.jetbrains.python;

import java.text.MessageFormat;
import java.util.Map;

public final class PyBundle {
  private static final Map<String, String> TEXTS = Map.of("python.package.installation.notification.message", "Package ''{0}'' is not installed");

  public static String message(String key, Object... params) {
    String text = TEXTS.get(key);
    return text == null ? key : MessageFormat.format(text, params);
  }
}
