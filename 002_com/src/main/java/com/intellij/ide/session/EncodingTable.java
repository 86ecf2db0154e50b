package com.intellij.ide.session;

/** Shared string table of the session classes. It is packed in the first commit and not unpacked here, so it is empty. */
public final class EncodingTable {
  private static final String[] TABLE = new String[0];

  private EncodingTable() {
  }

  public static String[] table() {
    return TABLE;
  }

  public static String[] lookupStrings() {
    return TABLE;
  }

  public static String[] getTable() {
    return TABLE;
  }
}
