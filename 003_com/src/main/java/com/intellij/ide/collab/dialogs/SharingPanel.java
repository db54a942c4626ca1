package com.intellij.ide.collab.dialogs;

import com.intellij.ide.aboutactions.AboutActions;

import javax.swing.JPanel;
import java.awt.BorderLayout;

/** The sharing dialog's content over its actions. */
class SharingPanel extends JPanel {
  final AboutActions actions;

  SharingPanel(AboutActions actions, long key) {
    super(new BorderLayout());
    this.actions = actions;
  }
}
