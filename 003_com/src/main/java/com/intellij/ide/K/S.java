package com.intellij.ide.K;

/** An open session of a registry entry. */
public interface S {
}
