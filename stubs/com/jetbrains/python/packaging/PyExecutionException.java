// Stand-in for the Python plug-in's PyExecutionException: a failed Python command.
package com.jetbrains.python.packaging;

import com.intellij.execution.ExecutionException;
import java.util.List;

public class PyExecutionException extends ExecutionException {
  public PyExecutionException(String message, String command, List<String> args) {
    super(message + ": " + command + " " + String.join(" ", args));
  }
}
