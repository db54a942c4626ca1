package com.intellij.ide.cards.types;

/** An entry a remote endpoint shows. */
public interface Item {
}
