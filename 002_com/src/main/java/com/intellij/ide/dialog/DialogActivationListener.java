/*
 * Repaints a dialog's root pane each time its window is activated.
 */
package com.intellij.ide.dialog;

import com.intellij.openapi.ui.DialogWrapper;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogActivationListener extends WindowAdapter{
  final DialogWrapper dialog;

  DialogActivationListener(DialogWrapper wrapper) {
    dialog = wrapper;
  }


  @Override
  public void windowActivated(final WindowEvent e) {
    // Only activation triggers a repaint; other window events keep the adapter's empty defaults.
    dialog.getRootPane().repaint();
  }

}
