package com.intellij.account.callback;

/** The outcome of an account backend call. */
public interface ActionCallback {
}
