package com.intellij.ide.session;

/** Query: the key's Base64 payload. */
public final class PayloadQuery {
}
