package com.intellij.ide.license.dialogs;

import com.intellij.openapi.Disposable;

import javax.swing.JPanel;
import java.awt.BorderLayout;

/** The form of the proxy-aware dialog; holds the body panel of the current configuration. */
class ProxyFormPanel extends JPanel implements Disposable {
  final ConnectionLock resultHandler;
  final SharingFrame frame;

  ProxyFormPanel(ConnectionLock resultHandler, SharingFrame frame, long key) {
    super(new BorderLayout());
    this.resultHandler = resultHandler;
    this.frame = frame;
  }

  @Override
  public void dispose() {
    removeAll();
  }
}
