package com.intellij.ide.codewithme.ui;

import javax.swing.JPanel;

/** Base of the card panels: a panel bound to the handler whose events it lays itself out by. */
abstract class StringTable<H> extends JPanel {
  protected final H actionHandler;

  StringTable(char keyHigh, H actionHandler, int keyMiddle, char keyLow) {
    this.actionHandler = actionHandler;
  }

  abstract void buildLayout(long key);
}
