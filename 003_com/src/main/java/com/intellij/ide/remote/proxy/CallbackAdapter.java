package com.intellij.ide.remote.proxy;

import com.intellij.ide.cards.types.Listener;
import com.intellij.ide.cards.types.RemoteEndpoint;

/** Listens on a remote endpoint for the proxy that registered it. */
record CallbackAdapter(RemoteCallProxy proxy, RemoteEndpoint endpoint) implements Listener {
}
