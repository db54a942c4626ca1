package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.transport.channel.frames.Frame
import com.intellij.platform.split.connection.transport.channel.frames.FrameParser
import com.jetbrains.rd.platform.util.readAll
import com.jetbrains.rd.platform.util.writeAll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel

/** A queue that the reader loop fills and closes. */
class FrameQueue<T>(private val queue: Channel<T> = Channel(Channel.UNLIMITED)) {
  fun channel(): Channel<T> = queue
}

/** Length-prefixed frames over a (TLS or plain) socket channel: a reader loop queues incoming frames and failures. */
class FrameTransport(val name: String, private val channel: ByteChannel) {
  private val frames = FrameQueue<Frame>()
  private val failures = FrameQueue<Throwable>()

  val incoming: ReceiveChannel<Frame> get() = frames.channel()
  val errors: ReceiveChannel<Throwable> get() = failures.channel()

  /** Runs the reader loop in [scope] until the channel ends; then the channel and both queues are closed. */
  fun start(scope: CoroutineScope): Job = scope.launch(Dispatchers.IO, block = connectionShutdown())

  @Synchronized
  fun send(frame: Frame) {
    val body = frame.buffer().also { it.rewind() }
    val buffer = ByteBuffer.allocate(4 + body.remaining()).putInt(body.remaining()).put(body).flip()
    check(channel.writeAll(buffer)) { "$name: channel closed while sending" }
  }

  private fun readFrame(): Frame? {
    val header = ByteBuffer.allocate(4)
    if (!channel.readAll(header)) return null
    val size = header.flip().int
    check(size in 0..MAX_FRAME_SIZE) { "$name: bad frame size $size" }
    val body = ByteBuffer.allocate(size)
    check(channel.readAll(body)) { "$name: channel ended inside a frame" }
    return FrameParser.parse(body.flip())
  }

  companion object {
    private const val MAX_FRAME_SIZE = 300 * 1000 * 1000
    private val LOG = Logger.getInstance(FrameTransport::class.java)

    @JvmStatic fun logger(): Logger = LOG
    @JvmStatic fun channelOf(transport: FrameTransport): ByteChannel = transport.channel

    /** Reads the next frame; null when the channel has ended. */
    @JvmStatic fun currentFrame(transport: FrameTransport): Frame? = transport.readFrame()

    /** Hands a completely read frame over to the incoming queue. */
    @JvmStatic fun closeFrame(transport: FrameTransport, frame: Frame) {
      transport.frames.channel().trySend(frame)
    }

    @JvmStatic fun handleFailure(transport: FrameTransport, e: Throwable) {
      transport.failures.channel().trySend(e)
    }

    @JvmStatic fun errorChannel(transport: FrameTransport): FrameQueue<Frame> = transport.frames
    @JvmStatic fun errorChannelOf(transport: FrameTransport): FrameQueue<Throwable> = transport.failures
  }
}
