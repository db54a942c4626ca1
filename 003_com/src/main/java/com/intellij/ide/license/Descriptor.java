package com.intellij.ide.license;

/** The text of a licensing item (a message key and its bundle). */
public record Descriptor(String key, String bundle) {
}
