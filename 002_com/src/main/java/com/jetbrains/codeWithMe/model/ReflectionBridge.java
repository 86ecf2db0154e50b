package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reflective dispatch by numeric key: the obfuscated classes reach their members through keys instead of names.
 * Members are found only in the table below, which is filled by {@link #register}; the packed tables that name
 * the members are not read here, so an unregistered key fails with {@link IllegalStateException}.
 */
public final class ReflectionBridge {
  private static final Map<Long, Member> MEMBERS = new ConcurrentHashMap<>();
  private static final Object[] NO_ARGS = new Object[0];

  private ReflectionBridge() {
  }

  public static void register(long id, Member member) {
    if (member instanceof Method method) method.setAccessible(true);
    if (member instanceof Field field) field.setAccessible(true);
    MEMBERS.put(id, member);
  }

  private static Member member(long id, long key) {
    Member member = MEMBERS.get(id);
    if (member == null) {
      throw new IllegalStateException("no member registered for key " + id + "/" + key);
    }
    return member;
  }

  public static Method method(long id, long key) {
    Member member = member(id, key);
    if (!(member instanceof Method method)) throw new IllegalStateException("key " + id + " is not a method");
    return method;
  }

  public static Field field(long id, long key) {
    Member member = member(id, key);
    if (!(member instanceof Field field)) throw new IllegalStateException("key " + id + " is not a field");
    return field;
  }

  public static Method findMethod(long id, long key) { return method(id, key); }

  public static Method resolve(long id, long key) { return method(id, key); }

  public static Method lookupMethod(long id, long key) { return method(id, key); }

  public static Method resolveMethod(long id, long key) { return method(id, key); }

  public static Method methodFor(long id, long key) { return method(id, key); }

  public static Field findField(long id, long key) { return field(id, key); }

  public static Field lookupField(long id, long key) { return field(id, key); }

  public static Field fieldFor(long id, long key) { return field(id, key); }

  public static Object[] args(Object... values) { return values; }

  public static Object[] pack(Object... values) { return values; }

  public static Object[] packArgs(Object... values) { return values; }

  public static Object[] packArguments(Object... values) { return values; }

  public static Object[] argsFor(Object... values) { return values; }

  public static Object[] listArgsFor(Object... values) { return values; }

  public static Object[] noArgs() { return NO_ARGS; }

  public static Object[] emptyArgs() { return NO_ARGS; }

  public static Object[] emptyArguments() { return NO_ARGS; }
}
