// Stand-in for the host platform's JBValue: a size in pixels (unscaled here).
package com.intellij.ui.scale;

public class JBValue {
  private final float value;

  public JBValue(float value) {
    this.value = value;
  }

  public float getFloat() {
    return value;
  }

  public int get() {
    return Math.round(value);
  }
}
