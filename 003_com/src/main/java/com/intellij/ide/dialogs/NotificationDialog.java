package com.intellij.ide.dialogs;

import com.intellij.openapi.ui.DialogWrapper;

/** The sharing settings dialog of a context. */
class NotificationDialog extends DialogWrapper {
  final SharingContext context;

  NotificationDialog(char keyHigh, int keyMid, char keyLow, SharingContext context) {
    super(true);
    this.context = context;
    init();
  }
}
