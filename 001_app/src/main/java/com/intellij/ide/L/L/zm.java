package com.intellij.ide.L.L;

/**
 * The fingerprint table: checks arguments, links two nodes into one chain and, when first used,
 * installs the shift table of {@link zf}.
 */
final class zm {

  private static final zm TABLE = new zm();

  private boolean ready;
  private int refreshes;

  static {
    zf.b(TABLE);
  }

  private zm() {
  }

  /** Fails when the condition does not hold. */
  static void a(boolean condition) {
    if (!condition) {
      throw new IllegalArgumentException();
    }
  }

  /** Chains the second node behind the first and returns the head of the chain. */
  static zy a(zy first, zy second) {
    first.a(second);
    return first;
  }

  /** Called once the shift table is installed. */
  void c() {
    ready = true;
  }

  /** Called after the known entries were sorted again. */
  void d() {
    refreshes++;
  }
}
