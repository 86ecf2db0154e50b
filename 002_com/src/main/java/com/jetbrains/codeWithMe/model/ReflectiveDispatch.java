package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Second entry point to the keyed member table of {@link ReflectionBridge}. */
public final class ReflectiveDispatch {
  private ReflectiveDispatch() {
  }

  public static Object[] args(Object... values) { return ReflectionBridge.args(values); }

  public static Object[] noArgs() { return ReflectionBridge.noArgs(); }

  public static Method method(long id, long key) { return ReflectionBridge.method(id, key); }

  public static Field field(long id, long key) { return ReflectionBridge.field(id, key); }
}
