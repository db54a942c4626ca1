package com.intellij.ide.session;

/** Query: does the key have the licence key format. */
public final class FormatCheck {
}
