package com.intellij.ide.licensing;

import com.intellij.ide.license.ProjectSession;

/** The obfuscator's opaque-predicate slot read by LicenseRecord (null: none set). */
final class SessionRegistry {
  private static ProjectSession[] sessions;

  static ProjectSession[] getSessions() {
    return sessions;
  }
}
