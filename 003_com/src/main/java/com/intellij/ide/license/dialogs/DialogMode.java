package com.intellij.ide.license.dialogs;

/** How the licence dialog is shown (constants read reflectively). */
public enum DialogMode {
}
