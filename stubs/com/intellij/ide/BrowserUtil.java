// Stand-in for the host platform's browser opener: nothing is opened here; the address is logged.
package com.intellij.ide;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BrowserUtil {
  /** Addresses asked to be opened, in order. */
  public static final List<String> OPENED = new CopyOnWriteArrayList<>();

  private BrowserUtil() {
  }

  public static void browse(String url) {
    OPENED.add(url);
    System.out.println("browse: " + url);
  }
}
