package com.jetbrains.codeWithMe.bridge;

import com.intellij.ide.license.ProjectSession;

/** The obfuscator's flow flag read by BigIntCodec; it starts unset. */
final class LinkRequest {
  private static ProjectSession[] sessions;

  static ProjectSession[] getSessions() {
    return sessions;
  }

  static void setSessions(ProjectSession[] value) {
    sessions = value;
  }
}
