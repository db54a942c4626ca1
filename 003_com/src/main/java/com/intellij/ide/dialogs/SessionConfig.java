package com.intellij.ide.dialogs;

/** The sharing settings a settings dialog returns. */
public record SessionConfig(String id) {
}
