package com.intellij.ide.dialogs;

/** A clickable link with an icon that runs an action. */
import javax.swing.Icon;
import javax.swing.JLabel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class LinkItem extends JLabel {
  private LinkItem(String text, Icon icon, Runnable action) {
    super(text, icon, LEADING);
    addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        action.run();
      }
    });
  }

  public static LinkItem create(String text, Icon icon, Runnable action, long key) {
    return new LinkItem(text, icon, action);
  }
}
