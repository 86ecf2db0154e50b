package com.intellij.ide.dialogs;

/** What the product dialogs work on: the licensing sessions of the running application. */
import com.intellij.ide.subscription.Session2;

public interface ApplicationContext {
  Session2 restoreSession2(long key);

  String getWebLicense(Session2 session, long key);

  boolean canSubscribe(Session2 session, int keyHigh, int keyMid, char keyLow);
}
