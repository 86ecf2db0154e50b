// Stand-in for the host platform's ModificationTracker: a counter that grows on each change.
package com.intellij.openapi.util;

@FunctionalInterface
public interface ModificationTracker {
  long getModificationCount();
}
