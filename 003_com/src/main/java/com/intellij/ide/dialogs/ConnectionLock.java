package com.intellij.ide.dialogs;

import com.intellij.ide.license.SessionConfig;

/** The sharing flow's context and the lock its steps synchronise on: the session configuration in force. */
public class ConnectionLock implements SharingContext {
  private volatile SessionConfig sessionConfig;

  public ConnectionLock(SessionConfig sessionConfig) {
    this.sessionConfig = sessionConfig;
  }

  @Override
  public SessionConfig getSessionConfig(long key) {
    return sessionConfig;
  }

  @Override
  public boolean isApplicable(SessionConfig config, long key) {
    return config != null && config.equals(sessionConfig);
  }

  @Override
  public String cannotProcessMsg(SessionConfig config) {
    return config == null ? null : config.id();
  }
}
