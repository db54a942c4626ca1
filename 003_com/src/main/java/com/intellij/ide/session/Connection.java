package com.intellij.ide.session;

/** A connection to a host. */
public interface Connection {
}
