// Stand-in for the host platform's Producer: supplies a value on demand.
package com.intellij.util;

@FunctionalInterface
public interface Producer<T> {
  T produce();
}
