// Stand-in for the host platform's CustomShortcutSet: the key strokes of an action.
package com.intellij.openapi.actionSystem;

import javax.swing.KeyStroke;

public final class CustomShortcutSet {
  private final KeyStroke[] myStrokes;

  public CustomShortcutSet(KeyStroke... strokes) { myStrokes = strokes; }

  public KeyStroke[] getStrokes() { return myStrokes; }
}
