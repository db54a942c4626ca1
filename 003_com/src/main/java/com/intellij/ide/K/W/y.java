package com.intellij.ide.K.W;

/** The layout an owner kind maps to (its constants are read reflectively). */
public enum y {
}
