package com.intellij.ide.session;

import com.intellij.ide.license.ActionTarget;

/** Base of the licence-asset sync managers: the target the synced assets are for. */
public abstract class AbstractSyncManager {
  protected final ActionTarget target;

  protected AbstractSyncManager(ActionTarget target, long key) {
    this.target = target;
  }
}
