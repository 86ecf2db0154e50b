// Stand-in for the host platform's ProgressManager: runs background tasks on a pool thread.
package com.intellij.openapi.progress;

import java.util.concurrent.CompletableFuture;

public final class ProgressManager {
  private static final ProgressManager INSTANCE = new ProgressManager();

  public static ProgressManager getInstance() { return INSTANCE; }

  public void run(Task task) {
    ProgressIndicator indicator = new ProgressIndicator() {
      private volatile String text = task.getTitle();

      @Override
      public void setText(String t) { text = t; }

      @Override
      public String getText() { return text; }
    };
    CompletableFuture.runAsync(() -> task.run(indicator));
  }
}
