package com.intellij.ide.license;

/** Shows licensing confirmations and errors to the user. */
public interface ConfirmationView {
}
