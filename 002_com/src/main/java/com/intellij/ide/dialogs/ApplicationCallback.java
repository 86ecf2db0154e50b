package com.intellij.ide.dialogs;

/** Work to do with the application once it is ready. */
import com.intellij.openapi.application.Application;

@FunctionalInterface
public interface ApplicationCallback {
  void run(Application application);
}
