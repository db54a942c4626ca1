package com.intellij.ide.dialogs;

/** Identifies a remote licensing item. */
public record RemoteKey(String id) {
}
