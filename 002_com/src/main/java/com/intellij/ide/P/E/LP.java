package com.intellij.ide.P.E;

import com.intellij.openapi.application.Application;

/** A licence task: run with a key, or for the application at start. */
public interface LP {
  void L(long key);

  void L(Application application);
}
