package com.intellij.ide.licensing.plugins;

/** The dialog descriptor of a licensed project session, by name. */
public record Descriptor(long key, String name) {
}
