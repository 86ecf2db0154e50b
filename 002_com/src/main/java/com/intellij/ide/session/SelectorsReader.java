package com.intellij.ide.session;

/** Visitor that collects the values several {@link Selector}s pick. */
public final class SelectorsReader implements JsonVisitor {
  private final Selector[] selectors;
  private final Selector selector;

  public SelectorsReader(Selector[] selectors, Selector selector, int keyHigh, int keyMid, char keyLow) {
    this.selectors = selectors;
    this.selector = selector;
  }
}
