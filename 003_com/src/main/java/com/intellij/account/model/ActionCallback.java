package com.intellij.account.model;

/** The outcome of a sharing action. */
public interface ActionCallback {
}
