package com.intellij.ide.session;

/** Thrown inside {@link JsonStreams} to skip the rest of a value. */
public final class SkipSignal extends RuntimeException {
  public SkipSignal() {
    super(null, null, false, false);
  }
}
