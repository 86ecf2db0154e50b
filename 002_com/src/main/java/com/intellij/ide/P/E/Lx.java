package com.intellij.ide.P.E;

/** The licence dialog of the second kind around its panel. */
public class Lx extends com.intellij.openapi.ui.DialogWrapper {
  private final com.intellij.ide.P.E.P.LD content;
  private final f appContext;

  public Lx(com.intellij.ide.P.E.P.LD content, f appContext, long key) {
    super(true);
    this.content = content;
    this.appContext = appContext;
  }
}
