/*
 * A suspend function object that passes the success response to the client to activate the
 * allocation, then hands it back.
 */
package com.intellij.platform.split.connection.network.turn

import org.ice4j.message.Message

/**
 * [TurnClient.allocate] handler for the _ALLOCATE_ success response.
 */
internal class TurnClientAllocateTurnRequestClosure1x1(private val turnClient: TurnClient) : suspend (Message) -> Message {

  override suspend operator fun invoke(message: Message): Message {
    turnClient.activateAllocationFromSuccessResponse(message)

    // The same response object is returned unchanged.
    return message
  }
}
