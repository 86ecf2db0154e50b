// Stand-in for the host platform's TextAttributes: colours and font style of a piece of text.
package com.intellij.openapi.editor.markup;

import java.awt.Color;
import java.awt.Font;

public class TextAttributes {
  private final Color myForegroundColor;
  private final Color myBackgroundColor;
  private final int myFontType;

  public TextAttributes(Color foregroundColor, Color backgroundColor, int fontType) {
    myForegroundColor = foregroundColor;
    myBackgroundColor = backgroundColor;
    myFontType = fontType;
  }

  public Color getForegroundColor() { return myForegroundColor; }

  public Color getBackgroundColor() { return myBackgroundColor; }

  /** {@link Font#PLAIN}, {@link Font#BOLD}, {@link Font#ITALIC} or both of the last two. */
  public int getFontType() { return myFontType; }
}
