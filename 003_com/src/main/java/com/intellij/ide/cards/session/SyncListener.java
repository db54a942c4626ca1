package com.intellij.ide.cards.session;

/** Told when an asset request was synchronised. */
public interface SyncListener {
}
