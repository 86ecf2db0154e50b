package com.intellij.ide.browse.remote;

/** An action with a title that runs a task when chosen. */
import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

public final class ActionImpl implements Action {
  private final Supplier<CompletionStage<Void>> task;
  private final String title;
  private final String factory;

  public ActionImpl(Supplier<CompletionStage<Void>> task, String title, String factory) {
    this.task = task;
    this.title = title;
    this.factory = factory;
  }

  @Override
  public String toString() { return title; }
}
