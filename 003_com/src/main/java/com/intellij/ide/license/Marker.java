package com.intellij.ide.license;

/** Element type of the licence dialogs' opaque-predicate slot. */
public final class Marker {
}
