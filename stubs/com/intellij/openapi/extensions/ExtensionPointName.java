// Stand-in for the host platform's ExtensionPointName: the extensions the loaded descriptors
// register for a point, as instances (the host's loader hands them in through setArea).
package com.intellij.openapi.extensions;

import java.util.List;
import java.util.function.Function;

public final class ExtensionPointName<T> {
  private static volatile Function<String, List<Object>> ourArea = name -> List.of();
  private final String myName;

  public ExtensionPointName(String name) { myName = name; }

  public static <T> ExtensionPointName<T> create(String name) { return new ExtensionPointName<>(name); }

  public String getName() { return myName; }

  @SuppressWarnings("unchecked")
  public List<T> getExtensionList() { return (List<T>)ourArea.apply(myName); }

  /** Called by the host's loader: gives the extension instances of a point. */
  public static void setArea(Function<String, List<Object>> area) { ourArea = area; }
}
