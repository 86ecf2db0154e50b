// Stand-in for the host platform's JBColor: a color for the light and the dark theme (light here).
package com.intellij.ui;

import java.awt.Color;

public class JBColor extends Color {
  public JBColor(int rgb, int darkRgb) { super(rgb); }

  public static final JBColor MAGENTA = new JBColor(0xFF00FF, 0xFF00FF);

  public JBColor(Color color, Color darkColor) { super(color.getRGB(), true); }

  public static JBColor namedColor(String propertyName, JBColor defaultColor) { return defaultColor; }

  public static Color background() { return javax.swing.UIManager.getColor("Panel.background") != null ? javax.swing.UIManager.getColor("Panel.background") : Color.WHITE; }
  public static final JBColor PanelBackground = new JBColor(0xF7F8FA, 0x2B2D30);

  /** The theme's color of the given name (UIManager), else the default. */
  public static Color namedColor(String name, Color defaultColor) {
    Color color = javax.swing.UIManager.getColor(name);
    return color != null ? color : defaultColor;
  }

  public static Color foreground() {
    return namedColor("Label.foreground", Color.BLACK);
  }
}
