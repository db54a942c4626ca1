package com.intellij.K.h;

/** A callback run by a registry refresh. */
public interface K {
}
