package com.intellij.ide.license.model;

import com.intellij.ide.cards.types.RemoteEndpoint;

/** The licence server endpoint (a remote endpoint). */
public interface Endpoint extends RemoteEndpoint {
}
