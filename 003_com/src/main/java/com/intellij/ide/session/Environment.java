package com.intellij.ide.session;

/** The environment a host session runs in (and is disconnected to). */
public record Environment(String name) {
}
