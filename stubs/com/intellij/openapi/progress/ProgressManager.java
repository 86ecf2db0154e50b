// Stand-in for the host platform's ProgressManager: runs a background task on a pool thread, any
// other task at once.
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
    if (task instanceof Task.Backgroundable) CompletableFuture.runAsync(() -> task.run(indicator));
    else task.run(indicator);
  }
}
