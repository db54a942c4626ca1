package com.intellij.ide.cards;

/** Element type of the session proxy's opaque-predicate slot. */
public final class FlowToken {
}
