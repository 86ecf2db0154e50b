package com.intellij.ide.L.L;

/**
 * A fingerprint node: yields a value for an entry position, can be chained to further nodes
 * and ordered against another node.
 */
public interface zy {

  /** Returns the value for the entry position and advances this node (and its chain). */
  long a(long entryPosition);

  /** Appends a node to the end of this node's chain. */
  void a(zy node);

  /** Whether this node orders before (or with) the given node. */
  boolean b(zy node);
}
