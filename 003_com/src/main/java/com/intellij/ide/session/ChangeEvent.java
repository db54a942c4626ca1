package com.intellij.ide.session;

/** A change a host connection reports, with its payload. */
public record ChangeEvent(Object value) {
}
