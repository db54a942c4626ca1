package com.intellij.ide.session;

/** Query: the licence key's content. */
public final class ContentQuery {
}
