package com.intellij.ide.statistics.events;

import com.intellij.ide.license.ProjectSession;

/** The obfuscator's flow flag read by StatsEventLogger; it starts unset. */
final class SessionTable {
  private static ProjectSession[] sessions;

  static ProjectSession[] getSessions() {
    return sessions;
  }

  static void setSessions(ProjectSession[] value) {
    sessions = value;
  }
}
