package com.intellij.ide.cards.types;

/** The product a sharing dialog is about. */
public record ProductInfo(String name, String version) {
}
