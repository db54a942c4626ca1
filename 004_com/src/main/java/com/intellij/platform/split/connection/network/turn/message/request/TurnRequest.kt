package com.intellij.platform.split.connection.network.turn.message.request

import org.ice4j.message.Message
import org.ice4j.message.Request

/** A TURN request with the handlers run on its success or error response; each returns the response it was given. */
class TurnRequest(
  val request: Request,
  val onSuccessResponse: suspend (Message) -> Message = TurnRequestOnSuccessResponseClosure(),
  val onErrorResponse: suspend (Message) -> Message = TurnRequestOnErrorResponseClosure(),
)
