package com.intellij.ide.aboutactions;

/** An event of the licensed session. */
public record SessionEvent(String kind) {
}
