// Stand-in for the host platform's PsiModificationTracker: counts changes of parsed files (no edits
// happen in this host, so it stays 0).
package com.intellij.psi.util;

import com.intellij.openapi.util.ModificationTracker;

public final class PsiModificationTracker {
  public static final ModificationTracker MODIFICATION_COUNT = () -> 0;
}
