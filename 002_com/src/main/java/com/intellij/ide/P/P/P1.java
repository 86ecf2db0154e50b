package com.intellij.ide.P.P;

import com.intellij.ide.P.I;

/** The guest participant of a licensing session. */
public class P1 extends com.intellij.ide.P.F<Object> {
  private final I session;
  private final V host;

  public P1(V host, long key, I session) {
    this.session = session;
    this.host = host;
  }
}
