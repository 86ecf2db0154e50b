// Stand-in for the host platform's ExecutionBundle: the few host texts the parts show.
package com.intellij.execution;

import java.text.MessageFormat;
import java.util.Map;

public final class ExecutionBundle {
  private static final Map<String, String> TEXTS = Map.of("edit.run.configuration.for.item.dialog.title", "Edit Configuration ''{0}''");

  public static String message(String key, Object... params) {
    String text = TEXTS.get(key);
    return text == null ? key : MessageFormat.format(text, params);
  }
}
