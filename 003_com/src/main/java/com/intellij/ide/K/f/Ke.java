package com.intellij.ide.K.f;

/** Short description of a registry entry. */
public record Ke(String text) {
}
