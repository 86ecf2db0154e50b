// Stand-in for the host platform's ActionCallback: a callback that is done or not.
package com.intellij.openapi.util;

public class ActionCallback {
  public static final ActionCallback DONE = new ActionCallback(true);

  private volatile boolean done;

  public ActionCallback() { this(false); }

  private ActionCallback(boolean done) { this.done = done; }

  public ActionCallback setDone() {
    done = true;
    return this;
  }

  public boolean isDone() { return done; }
}
