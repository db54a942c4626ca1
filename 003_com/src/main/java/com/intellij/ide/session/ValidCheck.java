package com.intellij.ide.session;

/** Query: is the licence descriptor well-formed. */
public final class ValidCheck {
}
