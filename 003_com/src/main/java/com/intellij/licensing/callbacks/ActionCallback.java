package com.intellij.licensing.callbacks;

/** The outcome of a licensing call. */
public interface ActionCallback {
}
