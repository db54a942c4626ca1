package com.intellij.ide.cards.types;

/** The live connection handle of a remote endpoint. */
interface Handle {
}
