package com.intellij.ide.P.E.P;

import java.util.concurrent.Executor;

/** Runs the licence dialogs' work on the executor it is given. */
public class J {
  private final Executor executor;

  public J(Executor executor) {
    this.executor = executor;
  }
}
