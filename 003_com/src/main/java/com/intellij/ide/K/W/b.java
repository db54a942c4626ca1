package com.intellij.ide.K.W;

/** The presentation a view-model kind maps to (its constants are read reflectively). */
public enum b {
}
