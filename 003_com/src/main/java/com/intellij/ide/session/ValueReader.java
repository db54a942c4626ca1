package com.intellij.ide.session;

/** Query: read an asset's value text. */
public final class ValueReader {
}
