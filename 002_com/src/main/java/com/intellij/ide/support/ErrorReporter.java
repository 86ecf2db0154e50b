package com.intellij.ide.support;

import com.intellij.ide.dialogs.Callback;
import com.intellij.ide.support.session.SessionException;
import com.intellij.store.model.Asset;
import java.util.List;

/**
 * Reports the state of a licensing session to the user: errors, choices, and the texts the licence dialogs show.
 * (Written here rather than as a host stand-in: every member names the licensing code's own types.)
 */
public interface ErrorReporter {
  void showErrorDialog(int keyHigh, Session2 session, int keyMid, char keyLow);

  void showExceptionDialog(int keyHigh, Session2 session, int keyMid, char keyLow, SessionException failure);

  List buildEntries(Session2 session, long key, Asset asset);

  AssetStore showChoiceDialog(Session2 session, long key, boolean primary, boolean secondary);

  boolean confirmWithOptions(Session2 session, boolean primary, int keyHigh, int keyMid, boolean secondary, char keyLow);

  void showDialogAndBrowse(Session2 session, boolean primary, long key, boolean secondary);

  String getLabel(long key, Session2 session, boolean withProduct);

  String resolveText(int keyHigh, int keyMid, Session2 session, char keyLow, boolean fromEntity);

  Callback findCallback(int keyHigh, int keyMid, char keyLow);

  String getTitle(Session2 session, int keyHigh, int keyMid, char keyLow);

  String getCaption(Session2 session, long key);

  String getButtonText(long key, Session2 session);

  String getHint(Session2 session, long key, String value);

  String getDefaultHint(String value, long key);
}
