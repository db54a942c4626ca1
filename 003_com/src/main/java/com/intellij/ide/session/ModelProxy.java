package com.intellij.ide.session;

import com.intellij.ide.dialogs.RemoteKey;
import com.intellij.ide.license.Descriptor;
import com.intellij.ide.license.SessionConfig;
import com.intellij.ide.license.dialogs.DialogKey;

/** A session action: on startup it starts its Code With Me session for its owner. */
public abstract class ModelProxy {
  protected final CodeWithMeSession target;
  protected final String owner;
  protected final SessionConfig config;
  protected final RemoteKey remoteKey;
  protected final DialogKey dialogKey;
  protected final Descriptor descriptor;
  protected final String callback;

  protected ModelProxy(CodeWithMeSession target, String owner, SessionConfig config, RemoteKey remoteKey, DialogKey dialogKey,
                       long key, Descriptor descriptor, String callback) {
    this.target = target;
    this.owner = owner;
    this.config = config;
    this.remoteKey = remoteKey;
    this.dialogKey = dialogKey;
    this.descriptor = descriptor;
    this.callback = callback;
  }

  public void scheduleStartup(char high, boolean force, int middle, char low) {
    target.start(owner);
  }
}
