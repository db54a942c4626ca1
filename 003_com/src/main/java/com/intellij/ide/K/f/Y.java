package com.intellij.ide.K.f;

/** The kind of a view-model's owner (its constants are read reflectively). */
public enum Y {
}
