package com.intellij.ide.session;

/** Query: is the asset equal to the one it is matched against. */
public final class EqualityCheck {
}
