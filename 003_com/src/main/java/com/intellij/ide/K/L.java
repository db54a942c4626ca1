package com.intellij.ide.K;

/** A reference to a registry entry by id. */
public record L(String id) {
}
