package com.intellij.ide.session;

/** A message with the code of the licence holder it is about. */
public final class CodedMessage {
  private final String holderName;

  public CodedMessage(int keyHigh, String holderName, int keyMid, char keyLow) {
    this.holderName = holderName;
  }
}
