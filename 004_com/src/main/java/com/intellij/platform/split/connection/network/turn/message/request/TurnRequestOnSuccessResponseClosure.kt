/*
 * Implements a suspend (Message) -> Message function that hands back the same message object,
 * performing no processing.
 */
package com.intellij.platform.split.connection.network.turn.message.request

import org.ice4j.message.Message

internal class TurnRequestOnSuccessResponseClosure : suspend (Message) -> Message {

  override suspend operator fun invoke(message: Message): Message {
    return message
  }
}
