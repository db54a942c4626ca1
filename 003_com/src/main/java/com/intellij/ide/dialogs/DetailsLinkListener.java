package com.intellij.ide.dialogs;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import java.util.concurrent.atomic.AtomicBoolean;

/** Clicking the "details" link toggles the detail pane of a panel. */
final class DetailsLinkListener implements HyperlinkListener {
  private final JPanel panel;
  private final AtomicBoolean shown;
  private final JEditorPane details;

  DetailsLinkListener(JPanel panel, AtomicBoolean shown, JEditorPane details) {
    this.panel = panel;
    this.shown = shown;
    this.details = details;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) return;
    details.setVisible(!shown.get());
    shown.set(!shown.get());
    panel.revalidate();
  }
}
