package com.intellij.ide.P.E;

/** The licence dialog around its panel. */
public class Lt extends com.intellij.openapi.ui.DialogWrapper {
  private final com.intellij.ide.P.E.P.G content;
  private final f appContext;

  public Lt(long key, com.intellij.ide.P.E.P.G content, f appContext) {
    super(true);
    this.content = content;
    this.appContext = appContext;
  }
}
