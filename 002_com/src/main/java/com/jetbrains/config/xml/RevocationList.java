package com.jetbrains.config.xml;

/** A value holder that a keyed callback may change (used as a result cell across threads). */
public final class RevocationList<T> {
  private volatile T value;

  public RevocationList(T value, long key) {
    this.value = value;
  }

  public T get(long key) { return value; }

  public void set(T value, long key) { this.value = value; }
}
