package com.intellij.ide.license.cards;

/** Status of the subscription on the licence server (constants read reflectively). */
public enum RemoteStatus {
}
