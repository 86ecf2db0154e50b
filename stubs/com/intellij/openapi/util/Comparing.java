// Stand-in for the host platform's Comparing.
package com.intellij.openapi.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class Comparing {
  /** The same elements, each as often, in any order. */
  public static <T> boolean haveEqualElements(Collection<? extends T> a, Collection<? extends T> b) {
    if (a.size() != b.size()) return false;
    Map<T, Integer> counts = new HashMap<>();
    for (T t : a) counts.merge(t, 1, Integer::sum);
    for (T t : b) {
      Integer n = counts.get(t);
      if (n == null || n == 0) return false;
      counts.put(t, n - 1);
    }
    return true;
  }
}
