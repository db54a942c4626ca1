package com.intellij.ide.aboutactions;

/** A request to switch a card panel to a card of type T. */
public record CardEvent<T>(T type) {
}
