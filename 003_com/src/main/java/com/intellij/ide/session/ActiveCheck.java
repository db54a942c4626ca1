package com.intellij.ide.session;

/** Query: is the licence active now. */
public final class ActiveCheck {
}
