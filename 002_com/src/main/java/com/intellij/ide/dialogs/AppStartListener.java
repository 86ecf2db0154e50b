package com.intellij.ide.dialogs;

/** Runs a task once the application has started. */
import com.intellij.ide.AppLifecycleListener;

public final class AppStartListener implements AppLifecycleListener {
  private final Runnable runnable;

  public AppStartListener(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void appStarted() {
    runnable.run();
  }
}
