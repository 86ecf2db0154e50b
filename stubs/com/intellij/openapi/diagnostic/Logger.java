// Stand-in for the host platform's Logger: writes to standard error.
package com.intellij.openapi.diagnostic;

public class Logger {
  private final String myName;

  protected Logger(String name) {
    myName = name;
  }

  public static Logger getInstance(Class<?> cl) {
    return new Logger(cl.getName());
  }

  public static Logger getInstance(String category) {
    return new Logger(category);
  }

  public boolean isDebugEnabled() {
    return Boolean.getBoolean("idea.log.debug");
  }

  public void debug(String message) {
    if (isDebugEnabled()) print("DEBUG", message, null);
  }

  public void debug(String message, Throwable t) {
    if (isDebugEnabled()) print("DEBUG", message, t);
  }

  public void info(String message) {
    print("INFO", message, null);
  }

  public void info(String message, Throwable t) {
    print("INFO", message, t);
  }

  public void warn(String message) {
    print("WARN", message, null);
  }

  public void warn(Throwable t) {
    print("WARN", String.valueOf(t), t);
  }

  public void warn(String message, Throwable t) {
    print("WARN", message, t);
  }

  public void error(String message) {
    print("ERROR", message, null);
  }

  public void error(String message, Throwable t) {
    print("ERROR", message, t);
  }

  public void error(Throwable t) {
    print("ERROR", String.valueOf(t), t);
  }

  public boolean isTraceEnabled() {
    return Boolean.getBoolean("idea.log.trace");
  }

  public void trace(String message) {
    if (isTraceEnabled()) print("TRACE", message, null);
  }

  private void print(String level, String message, Throwable t) {
    System.err.println(level + " - " + myName + " - " + message);
    if (t != null) t.printStackTrace();
  }

  public void debug(Throwable t) {
    if (isDebugEnabled()) print("DEBUG", String.valueOf(t), t);
  }
}
