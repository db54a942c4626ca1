/*
 * Pairs a message with success and retry flags; retryRequest defaults to false when omitted.
 */
package com.intellij.platform.split.connection.network.turn.message.request

import org.ice4j.message.Message

class TurnResponse(
  val message: Message,
  val isSucceeded: Boolean,
  val retryRequest: Boolean = false
)
