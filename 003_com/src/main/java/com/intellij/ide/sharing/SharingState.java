package com.intellij.ide.sharing;

/** State of the sharing flow (constants read reflectively). */
public enum SharingState {
}
