package com.intellij.ide.license.dialogs;

/** The context a licence dialog was opened in. */
public record DialogContext(String place) {
}
