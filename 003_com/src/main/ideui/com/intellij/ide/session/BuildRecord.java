package com.intellij.ide.session;

/** A build a backend call produced. */
public record BuildRecord(String id) {
}
