/*
 * Does the same as the plain channel-bind handler, for the request sent with a nonce. It keeps the
 * channel number and peer address from request time, then activates that channel record on
 * success.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.data.ChannelState
import org.ice4j.TransportAddress
import org.ice4j.message.Message

/**
 * [TurnClient.channelBindWithNonce] handler for the _CHANNEL-BIND_ success response: marks the channel active.
 */
internal class TurnClientChannelBindWithNonceRequestClosure1x1(private val turnClient: TurnClient,
                                                               private val channelNumber: Char,
                                                               private val peerAddress: TransportAddress) : suspend (Message) -> Message {

  override suspend operator fun invoke(message: Message): Message {
    // Both values captured at construction select the record, so a retried request updates the
    // same channel entry.
    turnClient.getOrPutChannelInfo(channelNumber, peerAddress).let { channelInfo ->
      channelInfo.state.set(ChannelState.ACTIVE)
      // The lifetime restarts when this success is handled, after the state is set to active.
      channelInfo.updateChannelLifetimeFromNow()
    }

    return message
  }
}
