// Stand-in for the host platform's ExtensionPointName: the extensions the loaded descriptors
// register for a point, as instances (the host's loader hands them in through setArea; until then
// each registered class is created once, a Kotlin object taken as it is).
package com.intellij.openapi.extensions;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class ExtensionPointName<T> {
  private static final Map<String, Object> INSTANCES = new ConcurrentHashMap<>();
  private static volatile Function<String, List<Object>> ourArea = ExtensionPointName::registered;
  private final String myName;

  public ExtensionPointName(String name) { myName = name; }

  @SuppressWarnings("unchecked")
  public List<T> getExtensionList() { return (List<T>)ourArea.apply(myName); }

  public <V extends T> V findExtension(Class<V> instanceOf) {
    for (T extension : getExtensionList()) {
      if (instanceOf.isInstance(extension)) return instanceOf.cast(extension);
    }
    return null;
  }

  public <V extends T> V findExtensionOrFail(Class<V> instanceOf) {
    V extension = findExtension(instanceOf);
    if (extension == null) throw new IllegalStateException("could not find extension " + instanceOf.getName() + " of " + myName);
    return extension;
  }

  /** Called by the host's loader: gives the extension instances of a point. */
  public static void setArea(Function<String, List<Object>> area) { ourArea = area; }

  private static List<Object> registered(String point) {
    return launcher.Descriptors.INSTANCE.extensions(point).stream().map(d -> d.getImplementation()).filter(Objects::nonNull)
      .map(name -> INSTANCES.computeIfAbsent(name, ExtensionPointName::instance)).toList();
  }

  /** A Kotlin object as it is, else a new instance. */
  private static Object instance(String className) {
    try {
      Class<?> cl = Class.forName(className);
      for (Field field : cl.getDeclaredFields()) {
        if (field.getName().equals("INSTANCE") && Modifier.isStatic(field.getModifiers())) return field.get(null);
      }
      var constructor = cl.getDeclaredConstructor();
      constructor.setAccessible(true);
      return constructor.newInstance();
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot create extension " + className, e);
    }
  }

  /** The first extension matching [predicate], or null; an extension whose test throws is skipped. */
  public T findFirstSafe(java.util.function.Predicate<? super T> predicate) {
    for (T extension : getExtensionList()) {
      try {
        if (predicate.test(extension)) return extension;
      }
      catch (RuntimeException e) {
        // skipped, as the host logs and skips a failing extension
      }
    }
    return null;
  }

  /** Calls [action] with every extension; an extension whose call throws is skipped, as the host logs and skips it. */
  public void forEachExtensionSafe(java.util.function.Consumer<? super T> action) {
    for (T extension : getExtensionList()) {
      try {
        action.accept(extension);
      }
      catch (RuntimeException e) {
        // skipped
      }
    }
  }
}
