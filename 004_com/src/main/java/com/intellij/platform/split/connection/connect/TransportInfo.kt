package com.intellij.platform.split.connection.connect

import com.intellij.platform.split.connection.coroutines.Connection
import com.intellij.platform.split.connection.coroutines.Session
import com.intellij.platform.split.connection.property.ConnectionState
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** How a transport splits its traffic: the ping interval. */
class SegmentationConfiguration(@Volatile var pingInterval: Duration = 5.seconds)

/** One opened transport: its channel, the connection over it and the protocol session. */
class TransportInfo(
  val name: String,
  val channel: java.nio.channels.Channel,
  val connection: Connection,
  val session: Session,
  val segmentationConfiguration: SegmentationConfiguration = SegmentationConfiguration(),
) {
  @Volatile
  var attempt: Int = 0

  override fun toString(): String = "TransportInfo($name, attempt=$attempt)"

  companion object {
    /** The last wire state of a transport; null until one has connected. */
    @Volatile
    @JvmStatic
    var states: ConnectionState? = null
  }
}
