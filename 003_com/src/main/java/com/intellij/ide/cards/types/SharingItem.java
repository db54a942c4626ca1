package com.intellij.ide.cards.types;

/** Something offered for sharing, shown in a sharing item dialog. */
public record SharingItem(String id, String title) {
}
