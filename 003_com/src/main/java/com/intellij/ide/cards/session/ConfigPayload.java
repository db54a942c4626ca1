package com.intellij.ide.cards.session;

import java.util.function.Consumer;

/** A configuration request: its text and who gets the result. */
public record ConfigPayload(String text, long key, Consumer<ConfigResult> onResult) {
}
