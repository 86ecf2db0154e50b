// Stand-in for the host platform's Platform: the kind of OS a target runs.
package com.intellij.execution;

public enum Platform {
  UNIX('/', ':'), WINDOWS('\\', ';');

  public final char fileSeparator;
  public final char pathSeparator;

  Platform(char fileSeparator, char pathSeparator) {
    this.fileSeparator = fileSeparator;
    this.pathSeparator = pathSeparator;
  }

  public static Platform current() { return java.io.File.separatorChar == '\\' ? WINDOWS : UNIX; }
}
