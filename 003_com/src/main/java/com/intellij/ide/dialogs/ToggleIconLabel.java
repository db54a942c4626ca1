package com.intellij.ide.dialogs;

import javax.swing.Icon;
import javax.swing.JLabel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** An icon label that runs its action when clicked. */
final class ToggleIconLabel extends JLabel {
  private ToggleIconLabel(String text, Icon icon) {
    super(text, icon, LEADING);
  }

  static ToggleIconLabel create(String text, long key, Icon icon, Runnable onToggle) {
    ToggleIconLabel label = new ToggleIconLabel(text, icon);
    label.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        onToggle.run();
      }
    });
    return label;
  }
}
