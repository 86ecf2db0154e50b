package com.intellij.ide.P;

/** An entry of a licensing session: the item, its payload and its two flags. */
public class j {
  private final b item;
  private final F payload;
  private final boolean primary;
  private final boolean flag;

  public j(b item, int keyHigh, F payload, boolean primary, int keyMid, char keyLow, boolean flag) {
    this.item = item;
    this.payload = payload;
    this.primary = primary;
    this.flag = flag;
  }
}
