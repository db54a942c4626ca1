package com.intellij.ide.dialogs;

import com.intellij.ide.license.ProjectSession;

/** The obfuscator's opaque-predicate holder of the confirmation model: a static slot. */
final class SessionRegistry {
  private static ProjectSession[] sessions;

  private SessionRegistry() {
  }

  static ProjectSession[] getSessions() {
    return sessions;
  }
}
