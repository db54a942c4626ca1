package com.intellij.platform.split.connection.channel

import com.intellij.platform.split.connection.transport.channel.frames.ControlFrame
import com.intellij.platform.split.connection.transport.channel.frames.Frame
import com.jetbrains.rd.util.lifetime.Lifetime

/** A frame transport: pull control frames with [receive] until [close], then frames and failures are pushed to subscribers. */
interface Transport2 {
  val name: String
  fun send(frame: Frame)
  fun subscribe(lifetime: Lifetime, filter: (Frame) -> Boolean, handler: (Frame) -> Unit)
  fun subscribe(lifetime: Lifetime, handler: (Throwable) -> Unit)
  fun close()
  suspend fun receive(): ControlFrame
  fun start()
}
