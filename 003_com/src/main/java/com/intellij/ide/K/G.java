package com.intellij.ide.K;

/** Result of attaching to an entry: the entry, its session, whether it was opened and its state flag. */
public record G(long key, L ref, S session, boolean opened, boolean flag) {
}
