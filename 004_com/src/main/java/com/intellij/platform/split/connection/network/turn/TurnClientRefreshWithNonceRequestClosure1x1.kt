package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import org.ice4j.message.Message

/**
 * Handles the response to a Refresh request resent with Nonce and Realm attributes: updates the
 * allocation lifetime of [turnClient] and returns the response unchanged.
 */
internal class TurnClientRefreshWithNonceRequestClosure1x1(private val turnClient: TurnClient) : suspend (Message) -> Message {
  override suspend fun invoke(message: Message): Message {
    val lifetimeAttribute = TurnAttributeCollector.getLifetime(message)
    turnClient.updateAllocationLifetime(lifetimeAttribute)
    return message
  }
}
