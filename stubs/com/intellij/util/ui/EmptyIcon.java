// Stand-in for the host platform's EmptyIcon: a blank icon of a size (placeholder for missing icons).
package com.intellij.util.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public final class EmptyIcon implements Icon {
  private final int mySize;

  private EmptyIcon(int size) { mySize = size; }

  public static EmptyIcon create(int size) { return new EmptyIcon(size); }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
  }

  @Override
  public int getIconWidth() { return mySize; }

  @Override
  public int getIconHeight() { return mySize; }
}
