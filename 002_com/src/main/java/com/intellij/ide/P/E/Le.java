package com.intellij.ide.P.E;

/** Shows the licence dialogs of the application context. */
public interface Le {
  void L(int currentName, f appContext, int customizer, char tabId);
}
