// Stand-in for the host platform's ProgressManager: runs background tasks on a pool thread; the
// tasks started can be awaited (the host's shutdown does that).
package com.intellij.openapi.progress;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProgressManager {
  private static final ProgressManager INSTANCE = new ProgressManager();
  private final List<CompletableFuture<?>> myRunning = new CopyOnWriteArrayList<>();

  public static ProgressManager getInstance() { return INSTANCE; }

  public void run(Task task) {
    ProgressIndicator indicator = new ProgressIndicator() {
      private volatile String text = task.getTitle();

      @Override
      public void setText(String t) { text = t; }

      @Override
      public String getText() { return text; }
    };
    myRunning.add(CompletableFuture.runAsync(() -> task.run(indicator)));
  }

  /** Waits for the tasks started so far. */
  public void waitForTasks() {
    for (CompletableFuture<?> f : myRunning) f.join();
    myRunning.clear();
  }
}
