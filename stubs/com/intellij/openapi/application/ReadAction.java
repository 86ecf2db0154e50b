// Stand-in for the host platform's ReadAction: runs under the read lock (here: directly).
package com.intellij.openapi.application;

public final class ReadAction {
  public interface ThrowableComputable<T, E extends Throwable> {
    T compute() throws E;
  }

  public static <T, E extends Throwable> T compute(ThrowableComputable<T, E> action) throws E { return action.compute(); }
}
