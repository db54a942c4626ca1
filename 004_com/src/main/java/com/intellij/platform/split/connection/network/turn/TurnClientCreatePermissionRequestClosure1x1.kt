/*
 * Keeps the peer address given at construction and, once the success response arrives, has the
 * client update its permissions for that peer.
 */
package com.intellij.platform.split.connection.network.turn

import org.ice4j.TransportAddress
import org.ice4j.message.Message

/**
 * [TurnClient.createPermission] handler for the _CREATE-PERMISSION_ success response.
 */
internal class TurnClientCreatePermissionRequestClosure1x1(private val turnClient: TurnClient, private val transportPeerAddress: TransportAddress) : suspend (Message) -> Message {
  override suspend operator fun invoke(message: Message): Message {
    // The message content is not read here; only the captured peer address is used.
    turnClient.updatePeerPermissions(transportPeerAddress)

    return message
  }
}
