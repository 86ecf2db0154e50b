package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Short-named form of {@link ReflectionBridge} used by the obfuscated classes: a = arguments, c = field, d = method / no arguments. */
public final class z {
  private z() {
  }

  public static Object[] a(Object... values) { return ReflectionBridge.args(values); }

  public static Field c(long id, long key) { return ReflectionBridge.field(id, key); }

  public static Method d(long id, long key) { return ReflectionBridge.method(id, key); }

  public static Object[] d() { return ReflectionBridge.noArgs(); }
}
