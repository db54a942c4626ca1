package com.intellij.ide.aboutactions;

/** A value the banners observe. */
public record ObservableValue(Object value) {
}
