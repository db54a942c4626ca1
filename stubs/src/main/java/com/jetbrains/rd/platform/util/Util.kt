// Stand-in for the rd platform's utilities: whole-buffer channel reads/writes and lifetime-bound message bus subscriptions.
package com.jetbrains.rd.platform.util

import com.intellij.util.messages.MessageBus
import com.intellij.util.messages.Topic
import com.jetbrains.rd.util.lifetime.Lifetime
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel

/** Reads until [buffer] is full; false when the channel ends first. */
fun ByteChannel.readAll(buffer: ByteBuffer): Boolean {
  while (buffer.hasRemaining()) {
    if (read(buffer) < 0) return false
  }
  return true
}

/** Writes all of [buffer]; false when the channel is closed meanwhile. */
fun ByteChannel.writeAll(buffer: ByteBuffer): Boolean {
  while (buffer.hasRemaining()) {
    if (!isOpen) return false
    write(buffer)
  }
  return true
}

fun <L : Any> MessageBus.subscribe(topic: Topic<L>, lifetime: Lifetime, listener: L) {
  val connection = connect()
  connection.subscribe(topic, listener)
  lifetime.onTermination { connection.disconnect() }
}
