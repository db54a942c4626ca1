package com.intellij.ide.codewithme.ui;

import com.intellij.ide.aboutactions.AccessSettings;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

/** Opens the Code With Me permission settings: builds the settings panel over the access settings. */
public final class CollaborationSettingsAction extends AnAction {
  /** The obfuscation key the panel's callers pass is not in the tree. */
  private static final long KEY = 0L;

  @Override
  public void actionPerformed(AnActionEvent e) {
    new CollaborationSettingsPanel(KEY, new AccessSettings()).createContentPanel(KEY);
  }
}
