package com.intellij.ide.dialogs;

/** Shows or hides the details pane of a {@link SubscriptionPanel} when its link is clicked. */
import java.util.concurrent.atomic.AtomicBoolean;
import javax.swing.JComponent;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public final class DetailsLinkListener implements HyperlinkListener {
  private final JComponent panel;
  private final AtomicBoolean shown;
  private final JComponent details;

  public DetailsLinkListener(JComponent panel, AtomicBoolean shown, JComponent details) {
    this.panel = panel;
    this.shown = shown;
    this.details = details;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) return;
    shown.set(!shown.get());
    details.setVisible(shown.get());
    panel.revalidate();
  }
}
