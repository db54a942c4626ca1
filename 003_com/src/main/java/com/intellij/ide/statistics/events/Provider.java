package com.intellij.ide.statistics.events;

/** Values of a sharing-statistics event field. The constants are not in the tree: the logger and its callers reach them only by reflective look-up. */
public enum Provider {
}
