package com.intellij.ide.sharing;

/** A participant of a shared session. */
public record Participant(String name) {
}
