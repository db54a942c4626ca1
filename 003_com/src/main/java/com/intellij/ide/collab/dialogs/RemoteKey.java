package com.intellij.ide.collab.dialogs;

/** The sharing state the dialog's model is in (constants read reflectively). */
public enum RemoteKey {
}
