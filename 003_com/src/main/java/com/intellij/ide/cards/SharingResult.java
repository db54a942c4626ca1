package com.intellij.ide.cards;

/** How a sharing request ended (constants read reflectively). */
public enum SharingResult {
}
