package com.intellij.ide.aboutactions;

/** A session the subscription tips are about. */
public record SharingSession(String id) {
}
