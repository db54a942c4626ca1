package com.intellij.ide.license.dialogs;

/** The message key of a licence dialog's text. */
public record DialogKey(String key) {
}
