package com.intellij.ide.lookup;

import com.intellij.ide.L.L.zf;
import com.intellij.ide.L.L.zy;

/**
 * A seed source for the part's string tables: a chain of two rotating fingerprint nodes
 * (see {@link zf}) from which a value is derived for a given position.
 */
public final class RotatingFingerprint {

  private final zy node;

  private RotatingFingerprint(zy node) {
    this.node = node;
  }

  public static RotatingFingerprint create(long firstKey, long secondKey, Object attachment) {
    return new RotatingFingerprint(zf.a(firstKey, secondKey, attachment));
  }

  public long derive(long position) {
    return node.a(position);
  }
}
