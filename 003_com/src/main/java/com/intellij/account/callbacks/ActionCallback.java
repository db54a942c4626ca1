package com.intellij.account.callbacks;

/** The outcome of a licensing call. */
public interface ActionCallback {
}
