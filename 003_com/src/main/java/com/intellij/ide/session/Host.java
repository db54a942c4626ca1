package com.intellij.ide.session;

/** A remote host a session is opened on. */
public record Host(String name, String address) {
}
