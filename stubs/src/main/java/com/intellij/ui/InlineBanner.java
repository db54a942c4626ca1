// Stand-in for the IntelliJ Platform's InlineBanner: a message panel with actions and a close action.
package com.intellij.ui;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.FlowLayout;

public class InlineBanner extends JPanel {
  private Runnable closeAction;

  public InlineBanner(String message, EditorNotificationPanel.Status status) {
    super(new FlowLayout(FlowLayout.LEFT));
    add(new JLabel(message));
  }

  public InlineBanner setCloseAction(Runnable action) {
    closeAction = action;
    return this;
  }

  public InlineBanner addAction(String text, Runnable action) {
    JButton button = new JButton(text);
    button.addActionListener(e -> action.run());
    add(button);
    return this;
  }
}
