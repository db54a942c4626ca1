package com.intellij.ide.K;

/** Detailed description of a registry entry. */
public record E(String text) {
}
