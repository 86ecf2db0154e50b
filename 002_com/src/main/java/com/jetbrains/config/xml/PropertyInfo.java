package com.jetbrains.config.xml;

import java.lang.reflect.Method;

/** A bean property found by {@link BeanReflector}: name, type and accessors; getters take the caller's key. */
public final class PropertyInfo {
  private final String name;
  private final Class<?> type;
  private final Method reader;
  private final Method writer;
  private final long key;

  public PropertyInfo(String name, Class<?> type, Method reader, Method writer, long key) {
    this.name = name;
    this.type = type;
    this.reader = reader;
    this.writer = writer;
    this.key = key;
  }

  public String getName(long key) { return name; }

  public Class<?> getType(long key) { return type; }

  public Method getReader(long key) { return reader; }

  public Method getWriter(long key) { return writer; }
}
