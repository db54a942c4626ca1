package com.intellij.ide.collab;

/** Element type of the sharing dialog's opaque-predicate slot. */
public final class Marker {
}
