package com.intellij.ide.dialogs;

import com.intellij.ide.license.SessionConfig;

/** What the sharing dialogs need to know about the flow they run in. */
public interface SharingContext {
  SessionConfig getSessionConfig(long key);

  boolean isApplicable(SessionConfig config, long key);

  /** The configuration's name as the "cannot process" message shows it. */
  String cannotProcessMsg(SessionConfig config);
}
