package com.jetbrains.config.xml;

import java.util.ArrayDeque;
import java.util.function.Supplier;

/** A small pool of reusable objects made by a factory; {@link #borrow} hands out a {@link PoolEntry}. */
public final class ObjectPool<T> {
  private final int capacity;
  private final Supplier<? extends T> factory;
  private final ArrayDeque<T> idle = new ArrayDeque<>();

  public ObjectPool(int capacity, Supplier<? extends T> factory, long key) {
    this.capacity = capacity;
    this.factory = factory;
  }

  public synchronized PoolEntry<T> borrow(long key) {
    T value = idle.poll();
    return new PoolEntry<>(this, value != null ? value : factory.get());
  }

  synchronized void giveBack(T value) {
    if (idle.size() < capacity) idle.push(value);
  }
}
