package com.intellij.ide.session;

/** A message about a session and the date it concerns. */
import java.util.Date;

public final class TimedMessage {
  private final String sessionName;
  private final Date date;

  public TimedMessage(String sessionName, Date date, long key) {
    this.sessionName = sessionName;
    this.date = date;
  }
}
