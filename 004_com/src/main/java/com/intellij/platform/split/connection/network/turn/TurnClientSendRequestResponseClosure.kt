package com.intellij.platform.split.connection.network.turn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await
import org.ice4j.message.Message
import java.util.concurrent.CompletableFuture

/**
 * Suspends until the reply for a previously submitted Request is received and returns the response.
 *
 * @param responseFuture a future that represents a reply for an earlier Request
 */
internal class TurnClientSendRequestResponseClosure(
  private val responseFuture: CompletableFuture<Message>,
) : suspend (CoroutineScope) -> Message {
  override suspend fun invoke(scope: CoroutineScope): Message {
    return responseFuture.await()
  }
}
