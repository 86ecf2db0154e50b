package com.intellij.ide.dialogs;

/** A notification read from XML: its session info, texts and link entries. */
import com.intellij.ide.inproduct.session.NotificationSession;
import com.intellij.ide.inproduct.session.SessionInfo;
import java.util.List;

public final class NotificationData implements NotificationSession {
  private final SessionInfo info;
  private final String detail;
  private final String title;
  private final String required;
  private final List entries;

  public NotificationData(SessionInfo info, String detail, String title, String required, List entries) {
    this.info = info;
    this.detail = detail;
    this.title = title;
    this.required = required;
    this.entries = entries;
  }

  @Override
  public String toString() { return title + ": " + detail + " " + entries; }
}
