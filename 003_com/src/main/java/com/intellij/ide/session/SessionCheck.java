package com.intellij.ide.session;

/** The result of checking a lease before a session starts. */
public record SessionCheck(boolean passed, String message) {
}
