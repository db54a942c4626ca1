package com.intellij.ide.session;

/** Asks a descriptor for the value of a name. */
public record NamedValue(String name, long key) {
}
