package com.intellij.ide.dialogs;

/** A consumer and the runnable it is handed once the application is ready. */
import java.util.function.Consumer;

public final class CallbackPair {
  private final Consumer consumer;
  private final Runnable runnable;

  public CallbackPair(Consumer consumer, Runnable runnable) {
    this.consumer = consumer;
    this.runnable = runnable;
  }
}
