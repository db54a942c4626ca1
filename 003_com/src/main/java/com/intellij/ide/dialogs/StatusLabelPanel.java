package com.intellij.ide.dialogs;

import com.intellij.ide.aboutactions.ConfigOption;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** Shows an option's status next to its row. */
public class StatusLabelPanel extends JPanel {
  private final JLabel label = new JLabel();

  public StatusLabelPanel(ConfigOption option, long key) {
    label.setText(option.name);
    label.setEnabled(option.enabled);
    add(label);
  }
}
