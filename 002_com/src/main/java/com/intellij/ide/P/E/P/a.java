package com.intellij.ide.P.E.P;

import com.intellij.ide.P.E.Li;

/** The base of a session's handler set: the session, the licensing context and the handler registry it uses. */
public class a {
  protected final com.intellij.ide.P.b session;
  protected final com.intellij.ide.P.E.f context;
  protected final Li registry;

  public a(long key, com.intellij.ide.P.b session, com.intellij.ide.P.E.f context, Li registry) {
    this.session = session;
    this.context = context;
    this.registry = registry;
  }
}
