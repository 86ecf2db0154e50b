package com.intellij.ide.session;

/** Parses a date text of a licence. */
public final class DateParser {
  private final String text;

  public DateParser(long key, String text) {
    this.text = text;
  }
}
