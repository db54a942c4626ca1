package com.intellij.ide.license.dialogs;

import javax.swing.JButton;

/** What the licence flow does with its proxy-aware dialog (obfuscated key parameters). */
interface ProxyDialogContract {
  void showDialog(long key);

  void setBusy(long key, boolean busy);

  void setMessage(char keyHigh, int keyMiddle, String message, char keyLow);

  JButton getOKButton();
}
