package com.intellij.account.session;

/** The outcome of a licensing call. */
public interface ActionCallback {
}
