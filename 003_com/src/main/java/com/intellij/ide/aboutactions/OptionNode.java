package com.intellij.ide.aboutactions;

/** A subscription tip option: its id and message. */
public record OptionNode(String id, String message) {
}
