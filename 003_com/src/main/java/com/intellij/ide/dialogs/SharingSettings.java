package com.intellij.ide.dialogs;

/** Sharing settings chosen for a participant. */
public record SharingSettings(boolean enabled) {
}
