package com.intellij.platform.split.connection.transport.channel.frames

import com.intellij.platform.split.connection.transport.protocol.client.ApprovalResponse
import java.nio.ByteBuffer

/** A frame of the connection protocol; its wire form is a type byte followed by the frame's fields. */
abstract class Frame {
  abstract fun buffer(): ByteBuffer
}

/** Frames that drive the protocol itself (resume handshake, host responses). */
abstract class ControlFrame : Frame()

/** Payload frame: numbered by the sender, carrying the number of the last frame the sender has received. */
class DataFrame(val sequenceNumber: Int, val confirmedNumber: Int, val payload: ByteArray) : Frame() {
  val payloadSize: Int get() = payload.size

  fun toAck(): AckFrame = AckFrame(sequenceNumber)

  override fun buffer(): ByteBuffer =
    ByteBuffer.allocate(9 + payload.size).put(FrameParser.DATA).putInt(sequenceNumber).putInt(confirmedNumber).put(payload).flip()

  override fun toString(): String = "DataFrame(seq=$sequenceNumber, confirmed=$confirmedNumber, size=$payloadSize)"
}

/** Acknowledges the data frame [sequenceNumber]. */
data class AckFrame(val sequenceNumber: Int) : Frame() {
  override fun buffer(): ByteBuffer = ByteBuffer.allocate(5).put(FrameParser.ACK).putInt(sequenceNumber).flip()
}

/** Sent over a new transport: the last data frame number this side has received. */
data class ResumeRequest(val confirmedNumber: Int) : ControlFrame() {
  override fun buffer(): ByteBuffer = ByteBuffer.allocate(5).put(FrameParser.RESUME_REQUEST).putInt(confirmedNumber).flip()

  companion object {
    @JvmStatic
    fun create(confirmedNumber: Int): ResumeRequest = ResumeRequest(confirmedNumber)
  }
}

/** Answer to [ResumeRequest]: the last data frame number the peer has received. */
data class ResumeResponse(val confirmedNumber: Int) : ControlFrame() {
  override fun buffer(): ByteBuffer = ByteBuffer.allocate(5).put(FrameParser.RESUME_RESPONSE).putInt(confirmedNumber).flip()
}

class UnexpectedFrameException(expected: Class<*>, frame: Frame) :
  Exception("Expected ${expected.simpleName}, got $frame")

object FrameParser {
  const val DATA: Byte = 0
  const val ACK: Byte = 1
  const val RESUME_REQUEST: Byte = 2
  const val RESUME_RESPONSE: Byte = 3
  const val APPROVAL_RESPONSE: Byte = 4

  @JvmStatic
  fun parse(buffer: ByteBuffer): Frame = when (val type = buffer.get()) {
    DATA -> {
      val sequence = buffer.int
      val confirmed = buffer.int
      DataFrame(sequence, confirmed, ByteArray(buffer.remaining()).also { buffer.get(it) })
    }
    ACK -> AckFrame(buffer.int)
    RESUME_REQUEST -> ResumeRequest(buffer.int)
    RESUME_RESPONSE -> ResumeResponse(buffer.int)
    APPROVAL_RESPONSE -> ApprovalResponse(buffer.get() != 0.toByte())
    else -> throw IllegalArgumentException("Unknown frame type $type")
  }
}
