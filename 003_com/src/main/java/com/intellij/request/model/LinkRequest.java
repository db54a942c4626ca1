package com.intellij.request.model;

/** A request a link item stands for. */
public interface LinkRequest {
}
