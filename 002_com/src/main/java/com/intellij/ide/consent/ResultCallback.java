package com.intellij.ide.consent;

/** Completes a future with the outcome of a consent flow. */
import java.util.concurrent.CompletableFuture;

public final class ResultCallback {
  private final CompletableFuture future;

  public ResultCallback(long key, CompletableFuture future) {
    this.future = future;
  }

  public void complete(Object result, long key) {
    future.complete(result);
  }
}
