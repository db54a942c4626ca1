package com.intellij.ide.cards.types;

import com.intellij.ide.session.Connection;

/** Handle of a connected endpoint: the endpoint and its connection. */
final class Wrapper implements Handle {
  final RemoteSession session;
  final Connection connection;

  Wrapper(RemoteSession session, Connection connection) {
    this.session = session;
    this.connection = connection;
  }
}
