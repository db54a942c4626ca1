package com.intellij.ide.cards;

/** Element type of the cards' opaque-predicate slots. */
public final class Flag {
}
