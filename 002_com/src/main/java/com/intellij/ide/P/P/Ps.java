package com.intellij.ide.P.P;

import com.intellij.ide.P.I;

/** The marker participant of a licensing session. */
public class Ps extends com.intellij.ide.P.F<Object> {
  private final I session;

  public Ps(long key, I session) {
    this.session = session;
  }
}
