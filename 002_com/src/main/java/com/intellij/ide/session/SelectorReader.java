package com.intellij.ide.session;

/** Visitor that collects the value one {@link Selector} picks. */
public final class SelectorReader implements JsonVisitor {
  private final String value;
  private final Selector selector;

  public SelectorReader(String value, Selector selector, long key) {
    this.value = value;
    this.selector = selector;
  }
}
