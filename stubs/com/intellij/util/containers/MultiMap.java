// Stand-in for the host platform's MultiMap: a key to a collection of values, keys in insertion order.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultiMap<K, V> {
  private final Map<K, List<V>> myMap = new LinkedHashMap<>();

  public void putValue(K key, V value) { myMap.computeIfAbsent(key, k -> new ArrayList<>()).add(value); }

  public Collection<V> get(K key) { return myMap.getOrDefault(key, List.of()); }

  public Set<K> keySet() { return myMap.keySet(); }

  public Collection<V> values() {
    List<V> all = new ArrayList<>();
    myMap.values().forEach(all::addAll);
    return all;
  }

  public Set<Map.Entry<K, Collection<V>>> entrySet() {
    Map<K, Collection<V>> view = new LinkedHashMap<>(myMap);
    return view.entrySet();
  }
  public boolean remove(K key, V value) {
    List<V> values = myMap.get(key);
    if (values == null || !values.remove(value)) return false;
    if (values.isEmpty()) myMap.remove(key);
    return true;
  }
  public boolean isEmpty() { return myMap.isEmpty(); }

  public void clear() { myMap.clear(); }
}
