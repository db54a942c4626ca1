package com.intellij.ide.license;

/** A licensing configuration by id. */
public record SessionConfig(String id) {
}
