package com.intellij.ide.aboutactions;

import com.intellij.ide.cards.types.RemoteEndpoint;
import com.intellij.ide.dialogs.ActionRegistry;
import com.intellij.ide.dialogs.ConnectionLock;
import com.intellij.ide.license.ProjectSession;
import com.intellij.ide.license.SessionConfig;
import com.intellij.ide.license.dialogs.DialogMode;

/** Base of the about-card services: the session they serve, its configuration, lock and endpoint. */
abstract class AbstractRemoteService {
  protected final ProjectSession session;
  protected final SessionConfig config;
  protected final ConnectionLock lock;
  protected final RemoteEndpoint endpoint;
  protected final ActionRegistry registry;
  protected final DialogMode mode;

  AbstractRemoteService(ProjectSession session, long key, SessionConfig config, ConnectionLock lock,
                        RemoteEndpoint endpoint, ActionRegistry registry) {
    this(session, config, lock, endpoint, registry, null);
  }

  AbstractRemoteService(ProjectSession session, long key, SessionConfig config, ConnectionLock lock,
                        RemoteEndpoint endpoint, DialogMode mode) {
    this(session, config, lock, endpoint, null, mode);
  }

  private AbstractRemoteService(ProjectSession session, SessionConfig config, ConnectionLock lock,
                                RemoteEndpoint endpoint, ActionRegistry registry, DialogMode mode) {
    this.session = session;
    this.config = config;
    this.lock = lock;
    this.endpoint = endpoint;
    this.registry = registry;
    this.mode = mode;
  }
}
