package com.intellij.ide.dialogs;

import com.intellij.openapi.ui.DialogWrapper;

/** The sharing dialog of a context, with its connection settings. */
class ProxySettingsDialog extends DialogWrapper {
  final SharingContext context;

  ProxySettingsDialog(char keyHigh, int keyMid, SharingContext context, char keyLow) {
    super(true);
    this.context = context;
    init();
  }
}
