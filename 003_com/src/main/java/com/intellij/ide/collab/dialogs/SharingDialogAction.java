package com.intellij.ide.collab.dialogs;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

/** Shows the sharing dialog with its actions panel. */
public final class SharingDialogAction extends AnAction {
  @Override
  public void actionPerformed(AnActionEvent e) {
    // the obfuscation key the dialog's callers pass is not in the tree
    new SharingDialog((char) 0, 0, (char) 0, new ConnectionLock()).show();
  }
}
