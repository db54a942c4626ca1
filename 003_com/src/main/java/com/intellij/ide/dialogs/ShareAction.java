package com.intellij.ide.dialogs;

import com.intellij.ide.license.SessionConfig;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.application.ApplicationInfo;

/** Starts the sharing flow for the running product's licensing configuration. */
public final class ShareAction extends AnAction {
  /** The obfuscation key the launcher's callers pass is not in the tree. */
  private static final long KEY = 0L;

  @Override
  public void actionPerformed(AnActionEvent e) {
    SessionConfig config = new SessionConfig(ApplicationInfo.getInstance().getBuild().getProductCode());
    new ShareDialogLauncher().run(KEY, new ConnectionLock(config));
  }
}
