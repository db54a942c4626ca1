package com.intellij.ide.session;

/** An open session on a host. */
public interface Session {
}
