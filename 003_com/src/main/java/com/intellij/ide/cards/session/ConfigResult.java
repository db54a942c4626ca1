package com.intellij.ide.cards.session;

/** The answer to a configuration request. */
public record ConfigResult(String value) {
}
