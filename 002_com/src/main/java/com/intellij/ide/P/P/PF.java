package com.intellij.ide.P.P;

import com.intellij.ide.P.I;

/** The client participant of a licensing session. */
public class PF extends com.intellij.ide.P.F<Object> {
  private final I session;
  private final V host;

  public PF(I session, V host, long key) {
    this.session = session;
    this.host = host;
  }
}
