package com.intellij.ide.cards.types;

/** Receives a remote endpoint's messages. */
public interface Listener {
}
