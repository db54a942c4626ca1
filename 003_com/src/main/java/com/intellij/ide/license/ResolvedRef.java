package com.intellij.ide.license;

/** The licensing settings resolved for a config. */
public record ResolvedRef(char high, int middle, SessionConfig config, char low) {
}
