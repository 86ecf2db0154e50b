// Stand-in for the host platform's CachedValuesManager: keeps a computed value until one of its
// dependencies (modification trackers) changes.
package com.intellij.psi.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.ModificationTracker;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CachedValuesManager {
  private static final CachedValuesManager INSTANCE = new CachedValuesManager();
  private final Map<List<Object>, Entry> myCache = new ConcurrentHashMap<>();

  private record Entry(Object value, List<Object> dependencies, long[] stamps) {
  }

  public static CachedValuesManager getManager(Project project) { return INSTANCE; }

  /** One value per holder and provider class. */
  public <T> T getCachedValue(Object dataHolder, CachedValueProvider<T> provider) {
    return compute(List.of(dataHolder, provider.getClass()), provider);
  }

  public <T> T getCachedValue(Object dataHolder, Key<?> key, CachedValueProvider<T> provider, boolean trackValue) {
    return compute(List.of(dataHolder, key), provider);
  }

  /** As above, with one value for each parameter value. */
  public <T> T getParameterizedCachedValue(Object dataHolder, Object key, Object parameter, CachedValueProvider<T> provider) {
    return compute(List.of(dataHolder, key, parameter), provider);
  }

  @SuppressWarnings("unchecked")
  private <T> T compute(List<Object> key, CachedValueProvider<T> provider) {
    Entry entry = myCache.get(key);
    if (entry != null && java.util.Arrays.equals(entry.stamps, stamps(entry.dependencies))) return (T)entry.value;
    CachedValueProvider.Result<T> result = provider.compute();
    if (result == null) return null;
    List<Object> dependencies = result.getDependencyItems();
    myCache.put(key, new Entry(result.getValue(), dependencies, stamps(dependencies)));
    return result.getValue();
  }

  private static long[] stamps(List<Object> dependencies) {
    return dependencies.stream().mapToLong(d -> d instanceof ModificationTracker t ? t.getModificationCount() : 0).toArray();
  }
}
