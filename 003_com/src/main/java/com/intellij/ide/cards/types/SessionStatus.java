package com.intellij.ide.cards.types;

import com.intellij.ide.license.ProjectSession;

/** State of a remote session (constants read reflectively); also the obfuscator's opaque-predicate holder. */
public enum SessionStatus {
  ;

  private static ProjectSession[] sessions;

  static ProjectSession[] activeSessions() {
    return sessions;
  }
}
