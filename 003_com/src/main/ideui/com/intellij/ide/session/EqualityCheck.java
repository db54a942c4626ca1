package com.intellij.ide.session;

/** Marker asking a descriptor to compare its values. */
public final class EqualityCheck {
}
