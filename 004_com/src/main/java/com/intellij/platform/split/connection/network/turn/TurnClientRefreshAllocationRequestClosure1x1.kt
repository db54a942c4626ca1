package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import org.ice4j.message.Message

/**
 * Handles the response to a Refresh request: updates the allocation lifetime of [turnClient]
 * with the lifetime reported in the response and returns the response unchanged.
 */
internal class TurnClientRefreshAllocationRequestClosure1x1(private val turnClient: TurnClient) : suspend (Message) -> Message {
  override suspend fun invoke(message: Message): Message {
    val requestedLifetime = TurnAttributeCollector.getLifetime(message)
    turnClient.updateAllocationLifetime(requestedLifetime)
    return message
  }
}
