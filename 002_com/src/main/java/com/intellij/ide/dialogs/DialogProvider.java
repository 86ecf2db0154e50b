package com.intellij.ide.dialogs;

/** Shows the product's start-up dialogs for an application context. */
public interface DialogProvider {
  void performAction(int keyHigh, ApplicationContext context, int keyMiddle, char keyLow);
}
