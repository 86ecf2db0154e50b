package com.jetbrains.config.xml;

/** An object borrowed from an {@link ObjectPool}; {@link #release} returns it. */
public final class PoolEntry<T> {
  private final ObjectPool<T> pool;
  private final T value;

  PoolEntry(ObjectPool<T> pool, T value) {
    this.pool = pool;
    this.value = value;
  }

  public T get(long key) {
    return value;
  }

  public void release(long key) {
    pool.giveBack(value);
  }
}
