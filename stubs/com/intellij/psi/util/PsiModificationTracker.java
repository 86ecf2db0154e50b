// Stand-in for the host platform's PsiModificationTracker: counts changes of parsed files.
package com.intellij.psi.util;

import com.intellij.openapi.util.ModificationTracker;
import java.util.concurrent.atomic.AtomicLong;

public final class PsiModificationTracker {
  private static final AtomicLong COUNT = new AtomicLong();
  public static final ModificationTracker MODIFICATION_COUNT = COUNT::get;

  /** Called where parsed files change. */
  public static void incCounter() { COUNT.incrementAndGet(); }
}
