package com.intellij.ide.cards.types;

/** Status of the remote side (constants read reflectively). */
public enum RemoteStatus {
}
