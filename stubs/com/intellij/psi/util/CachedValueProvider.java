// Stand-in for the host platform's CachedValueProvider: computes a value and what it depends on.
package com.intellij.psi.util;

import java.util.List;

@FunctionalInterface
public interface CachedValueProvider<T> {
  Result<T> compute();

  final class Result<T> {
    private final T myValue;
    private final List<Object> myDependencies;

    public Result(T value, Object... dependencies) {
      myValue = value;
      myDependencies = List.of(dependencies);
    }

    public static <T> Result<T> create(T value, Object... dependencies) { return new Result<>(value, dependencies); }

    public T getValue() { return myValue; }

    public List<Object> getDependencyItems() { return myDependencies; }
  }
}
