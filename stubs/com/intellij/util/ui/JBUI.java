// Stand-in for the host platform's JBUI: theme colours, borders and sizes (unscaled).
package com.intellij.util.ui;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;
import java.awt.Color;

public final class JBUI {
  public static final class Borders {
    public static Border empty(int offset) {
      return BorderFactory.createEmptyBorder(offset, offset, offset, offset);
    }

    public static Border emptyTop(int offset) {
      return BorderFactory.createEmptyBorder(offset, 0, 0, 0);
    }
  }

  public static final class CurrentTheme {
    public static final class StatusBar {
      public static final class Widget {
        public static String borderName() { return "StatusBar.Widget.border"; }

        public static String iconBorderName() { return "StatusBar.Widget.iconBorder"; }
      }
    }

    public static final class MainToolbar {
      public static final class Dropdown {
        public static java.awt.Insets borderInsets() {
          return new java.awt.Insets(3, 8, 3, 8);
        }
      }

      public static final class Button {
        public static com.intellij.ui.scale.JBValue hoverArc() {
          return new com.intellij.ui.scale.JBValue(8);
        }
      }
    }

    public static final class Editor {
      public static final Color BORDER_COLOR = new Color(0xD1D1D1);
    }

    public static final class ToolWindow {
      public static Color background() {
        Color color = UIManager.getColor("Panel.background");
        return color != null ? color : Color.WHITE;
      }
    }

    public static final class Label {
      public static Color disabledForeground(boolean selected) {
        Color color = UIManager.getColor("Label.disabledForeground");
        return color != null ? color : Color.GRAY;
      }
    }
  }

  public static int scale(int size) {
    return size;
  }

  public static final class Fonts {
    public static JBFont smallFont() {
      return new JBFont(javax.swing.UIManager.getFont("Label.font") != null ? javax.swing.UIManager.getFont("Label.font").deriveFont(11f) : new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 11));
    }
  }
}
