package com.intellij.ide.license.dialogs;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

/** Shows the proxy-aware licence dialog; its outcome goes to a fresh result handler. */
public final class ProxyDialogAction extends AnAction {
  @Override
  public void actionPerformed(AnActionEvent e) {
    // the obfuscation key the dialog's callers pass is not in the tree
    new SharingFrame((char) 0, 0, new ConnectionLock(), (char) 0).showDialog(0L);
  }
}
