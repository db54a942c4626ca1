package com.intellij.platform.split.connection.network.turn.data

import org.ice4j.TransportAddress
import java.util.concurrent.atomic.AtomicReference

/** A channel number bound (or being bound) to a peer; a binding lasts 10 minutes unless refreshed. */
class ChannelInfo(val number: Char, val peerAddress: TransportAddress) {
  val state = AtomicReference(ChannelState.BINDING)

  @Volatile
  var expiresAtMillis = 0L
    private set

  fun updateChannelLifetimeFromNow() {
    expiresAtMillis = System.currentTimeMillis() + CHANNEL_LIFETIME_MILLIS
  }

  private companion object {
    const val CHANNEL_LIFETIME_MILLIS = 600_000L
  }
}
