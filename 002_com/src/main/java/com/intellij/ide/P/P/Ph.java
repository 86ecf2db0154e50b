package com.intellij.ide.P.P;

import com.intellij.ide.P.I;

/** The host participant of a licensing session. */
public class Ph extends com.intellij.ide.P.F<Object> {
  private final I session;
  private final V host;

  public Ph(I session, long key, V host) {
    this.session = session;
    this.host = host;
  }
}
