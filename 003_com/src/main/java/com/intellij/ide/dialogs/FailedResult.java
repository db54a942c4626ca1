package com.intellij.ide.dialogs;

/** The result a backend call completes with when it failed. */
final class FailedResult {
}
