// Stand-in for the IntelliJ Platform's EditorNotificationPanel: only its status kinds.
package com.intellij.ui;

import javax.swing.JPanel;

public class EditorNotificationPanel extends JPanel {
  public enum Status { Error }
}
