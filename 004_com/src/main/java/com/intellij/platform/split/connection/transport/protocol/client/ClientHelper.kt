package com.intellij.platform.split.connection.transport.protocol.client

import com.intellij.platform.split.connection.coroutines.Connection
import com.intellij.platform.split.connection.transport.channel.frames.ControlFrame
import com.intellij.platform.split.connection.transport.channel.frames.FrameParser
import java.nio.ByteBuffer

/** The host's answer to a client's connection attempt. */
data class ApprovalResponse(val isApproved: Boolean) : ControlFrame() {
  override fun buffer(): ByteBuffer =
    ByteBuffer.allocate(2).put(FrameParser.APPROVAL_RESPONSE).put(if (isApproved) 1 else 0).flip()
}

/** The client side of a session's transport. */
interface ClientHelper {
  val connection: Connection
}

class TransportClientHelper(override val connection: Connection) : ClientHelper

object TransportClientHelperFactory {
  @JvmStatic
  fun create(connection: Connection): TransportClientHelper = TransportClientHelper(connection)
}
