/*
 * Keeps an ordered stream of data frames going over a transport session that can be swapped. Data
 * frames from sendBytes or send pass through an unbounded channel to connectLoop, a coroutine tied
 * to the lifetime. It records each frame in pendingFrames and transmits it if a transport is
 * bound. Control and ack frames skip the queue and go straight to an active session. Incoming data
 * frames are acknowledged and advance confirmedNumber through acceptFrame. After setTransportInfo,
 * drainPendingFrames trades confirmed numbers with the peer, drops the frames the peer already has
 * and retransmits the rest under sendMutex; frames leave pendingFrames only then.
 */
package com.intellij.platform.split.connection.property

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.core.settings.ConnectionSettings
import com.intellij.platform.split.connection.coroutines.Connection
import com.intellij.platform.split.connection.coroutines.Session
import com.intellij.platform.split.connection.session.ConnectionLog
import com.intellij.platform.split.connection.connect.TransportInfo
import com.intellij.platform.split.connection.transport.channel.frames.AckFrame
import com.intellij.platform.split.connection.transport.channel.frames.ControlFrame
import com.intellij.platform.split.connection.transport.channel.frames.DataFrame
import com.intellij.platform.split.connection.transport.channel.frames.Frame
import com.intellij.platform.split.connection.transport.channel.frames.ResumeRequest
import com.intellij.platform.split.connection.transport.channel.frames.ResumeResponse
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.IOException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext

/**
 * The lifetime bounds the connectLoop coroutine started in the init block; mode is only used to
 * pick peerName.
 */
class FrameChannelConnection(
  lifetime: Lifetime,
  name: String,
  mode: Boolean,
) : Connection {
  /**
   * The string returned by decode is put before the constructor name; the result starts every log
   * message and the failure text of requireTransportInfo.
   */
  override val name: String = decode(-1912311300 - 17142, 1912311300 + 14509, 71719276245266L.toInt()) + name
  private val peerName: String = if (mode) "" else ""

  /**
   * Starts at 1, so the first data frame gets sequence 1; getAndIncrement hands out 1, 2, 3 and so
   * on.
   */
  private val outgoingSequence = AtomicInteger(1)
  /**
   * Highest incoming sequence number accepted so far, with 0 meaning none yet;
   * updateConfirmedNumber expects the next frame to carry this value plus 1.
   */
  private val confirmedNumber = AtomicInteger(0)

  /**
   * Sent data frames still waiting for the peer's confirmation, kept in the order connectLoop
   * received them. discardConfirmedFrames walks from the head and stops at the first frame at or
   * past the remote number, so it relies on ascending sequence numbers.
   */
  private val pendingFrames = LinkedBlockingQueue<DataFrame>()
  /**
   * Running sum of payloadSize over pendingFrames, raised in enqueuePending and lowered in
   * pollPendingFrame.
   */
  private val pendingBytes = AtomicLong(0)

  /**
   * Data frames handed over by [send] to the connect loop.
   */
  private val outgoingChannel = Channel<DataFrame>(Int.MAX_VALUE)

  /**
   * Currently bound transport, or null when disconnected.
   */
  private val transportInfo = AtomicReference<TransportInfo?>(null)

  /**
   * Guards the retransmission of pending frames.
   */
  private val sendMutex = Mutex()

  /**
   * Transport set by [setTransportInfo]; cleared on disconnect or once the pending frames were drained over it.
   */
  private val lastTransportInfo = AtomicReference<TransportInfo?>(null)

  /**
   * Ends only when outgoingChannel is closed by the termination callback in init. Frames are
   * queued even with no transport bound, so frames sent while disconnected wait for
   * drainPendingFrames. Holding sendMutex makes new frames wait while a retransmission runs, so
   * they go out after the older pending frames.
   */
  private suspend fun connectLoop() {
    for (outgoingFrame in outgoingChannel) {
      sendMutex.withLock {
        enqueuePending(outgoingFrame)
        if (transportInfo.get() != null) {
          transmit(outgoingFrame)
        }
      }
    }
  }

  /**
   * Returns the currently-active [TransportInfo], throwing if none is bound.
   */
  private fun requireTransportInfo(): TransportInfo {
    // Throws IllegalStateException when disconnected. sendIfActive, sendControlFrame, receiveFrame
    // and transmit all pass through here, so they fail without a transport; data frames from send
    // do not, because they only go into the channel.
    return checkNotNull(transportInfo.get()) {
      name + decode(1483712400 + 25053, -1483712400 + -(-31050).toChar().code, 58006344554367L.toInt())
    }
  }

  private fun requireSession(): Session = requireTransportInfo().session

  /**
   * For example, after queuing payloads of 100 and 50 bytes with nothing discarded, this returns
   * 150.
   */
  fun getPendingBytes(): Long = pendingBytes.get()

  /**
   * Wraps [s] into a data frame carrying the current confirmed number and sends it.
   */
  fun sendBytes(s: ByteArray) {
    // The current confirmedNumber rides along in every outgoing data frame. If incoming frames up
    // to 4 were accepted, the new frame carries 4 next to its own fresh sequence number.
    val seq = confirmedNumber.get()
    send(DataFrame(outgoingSequence.getAndIncrement(), seq, s))
  }

  /**
   * Dispatch by type: control frames and acks go out right away if the session is active, and data
   * frames are queued through the channel. Any other frame type is only logged as an error and
   * dropped.
   */
  fun send(frame: Frame) {
    when (frame) {
      is ControlFrame -> sendControlFrame(frame)
      is DataFrame -> sendDataFrame(frame)
      is AckFrame -> sendIfActive(frame)
      else -> {
        ConnectionLog.logger.error(
          decode(-1787008380 - -(-8729).toChar().code, -1787008380 - -(-2923).toChar().code, 122099117233781L.toInt()) +
          ControlFrame::class.simpleName +
          decode(-1787008380 - -(-8730).toChar().code, -1787008380 - -(-26923).toChar().code, 122099117233781L.toInt()) +
          DataFrame::class.simpleName +
          decode(-1787008380 - -(-8731).toChar().code, -1787008380 - -(-27139).toChar().code, 122099117233781L.toInt()) +
          frame +
          decode(-1787008380 - -(-8732).toChar().code, -1787008380 - -(-14491).toChar().code, 122099117233781L.toInt())
        )
      }
    }
  }

  /**
   * Sends the [frame] only while the session of the active [TransportInfo] is active.
   */
  private fun sendIfActive(frame: AckFrame) {
    // With an inactive session the ack is dropped silently; with no transport the call throws.
    if (requireTransportInfo().session.isActive) {
      transmit(frame)
    }
  }

  private fun sendControlFrame(frame: ControlFrame) {
    if (requireTransportInfo().session.isActive) {
      ConnectionLog.logger.trace {
        name + decode(2023327590 + 16066, 2023327590 + 650, 35800824027186L.toInt()) + peerName +
        decode(2023327590 + 16067, -2023327590 - 5166, 35800824027186L.toInt()) + frame
      }
      transmit(frame)
    }
  }

  private fun sendDataFrame(frame: DataFrame) {
    offerToChannel(frame)
  }

  /**
   * Suspends on the bound session's receive. Failures other than cancellation are logged as
   * warnings; every failure, cancellation included, is also traced by the outer catch and then
   * rethrown.
   */
  suspend fun receiveFrame(): ControlFrame {
    ConnectionLog.logger.trace {
      name + decode(-1883869110 - -(-16653).toChar().code, -1883869110 - -(-13227).toChar().code, 116631720751397L.toInt()) +
      transportInfo.get()?.name
    }
    val frame = try {
      try {
        requireTransportInfo().session.receive()
      }
      catch (e: Throwable) {
        // On the JVM, coroutine cancellation uses this same
        // java.util.concurrent.CancellationException type, so cancelling the caller does not log a
        // warning.
        if (e !is CancellationException) {
          ConnectionLog.logger.warn(e)
        }
        throw e
      }
    }
    catch (e: Throwable) {
      ConnectionLog.logger.trace {
        name + decode(-1883869110 - -(-16679).toChar().code, -1883869110 - -(-27573).toChar().code, 116631720751397L.toInt())
      }
      throw e
    }
    ConnectionLog.logger.trace {
      name + decode(-1883869110 - -(-16654).toChar().code, 1883869110 - (-21954).toChar().code, 116631720751397L.toInt())
    }
    return frame
  }

  /**
   * Acknowledges the incoming [frame] and advances the confirmed number.
   */
  fun acceptFrame(frame: DataFrame): Boolean {
    ConnectionLog.logger.trace {
      name + decode(-1328918730 - -2935, -1328918730 - -5702, 19599264679080L.toInt()) + peerName +
      decode(-1328918730 - -2932, 1328918730 + 19283, 19599264679080L.toInt()) + frame
    }
    acknowledgeFrame(frame)
    val result = updateConfirmedNumber(frame)
    ConnectionLog.logger.trace {
      name + decode(-1328918730 - -2933, -1328918730 - 10969, 19599264679080L.toInt()) + result
    }
    return result
  }

  /**
   * Only the transport references are dropped. Pending frames and counters stay, and data frames
   * queued later wait in pendingFrames until a drain.
   */
  fun disconnect() {
    ConnectionLog.logger.info(
      name + decode(2126610750 - (-26113).toChar().code, -2126610750 - -(-15243).toChar().code, 24096934934847L.toInt())
    )
    clearTransport()
  }

  /**
   * Hands the [frame] over to the connect loop.
   */
  private fun offerToChannel(frame: DataFrame) {
    // The channel's capacity is Int.MAX_VALUE, so trySend does not fail for lack of room; it fails
    // once the channel has been closed.
    checkChannelResult(outgoingChannel.trySend(frame))
  }

  private fun checkChannelResult(result: ChannelResult<Unit>) {
    if (result.isSuccess) {
      return
    }
    // A failed result that carries no exception returns quietly, so the frame is dropped without
    // an error.
    val e = result.exceptionOrNull() ?: return
    throw e
  }

  /**
   * Sends the [frame] over the current session.
   */
  private fun transmit(frame: Frame): Unit {
    // IOException and ClosedChannelException are logged and swallowed. A data frame lost this way
    // stays in pendingFrames for the next drain. Anything else, including the
    // IllegalStateException from requireSession when disconnected, is logged as an error and
    // rethrown.
    ConnectionLog.logger.trace {
      name + decode(922994940 - 992, 922994940 - 6838, 55717687728925L.toInt()) + peerName +
      decode(922994940 - 1001, -922994940 - -6929, 55717687728925L.toInt()) + frame
    }
    try {
      requireSession().send(frame)
    }
    catch (t: Throwable) {
      when (t) {
        is ClosedChannelException, is IOException -> {
          ConnectionLog.logger.warn(name + decode(922994940 - 1002, -922994940 - -5584, 55717687728925L.toInt()) + t.message, t)
          ConnectionLog.logger.warn(name + decode(922994940 - 1003, 922994940 - 15093, 55717687728925L.toInt()))
        }
        else -> {
          ConnectionLog.logger.error(name + decode(922994940 - 1004, -922994940 - -5306, 55717687728925L.toInt()) + t.message)
          throw t
        }
      }
    }
  }

  private fun acknowledgeFrame(frame: DataFrame) {
    ConnectionLog.logger.trace {
      decode(1988069760 - (-29587).toChar().code, 1988069760 - (-25337).toChar().code, 124659437740825L.toInt()) + frame
    }
    sendIfActive(frame.toAck())
  }

  /**
   * Advances the confirmed number to the sequence number of the [frame] if that one is newer.
   */
  private fun updateConfirmedNumber(frame: DataFrame): Boolean {
    // The gap check only warns; whether the frame counts is decided by the comparison below.
    val next = confirmedNumber.get() + 1
    if (next != frame.sequenceNumber) {
      ConnectionLog.logger.warn(
        name + decode(1613340630 + (-22254).toChar().code, -1613340630 + -(-16627).toChar().code, 118878786393827L.toInt()) +
        peerName +
        decode(1613340630 + (-22251).toChar().code, -1613340630 - 27980, 118878786393827L.toInt()) +
        (confirmedNumber.get() + 1) +
        decode(1613340630 + (-22252).toChar().code, -1613340630 + -(-13219).toChar().code, 118878786393827L.toInt()) +
        frame.sequenceNumber
      )
    }
    return if (confirmedNumber.get() < frame.sequenceNumber) {
      ConnectionLog.logger.trace {
        name + decode(1613340630 + (-22273).toChar().code, 1613340630 + (-25587).toChar().code, 118878786393827L.toInt()) +
        confirmedNumber.get() +
        decode(1613340630 + (-22274).toChar().code, -1613340630 + -(-18330).toChar().code, 118878786393827L.toInt()) +
        frame.sequenceNumber
      }
      confirmedNumber.set(frame.sequenceNumber)
      true
    }
    else {
      ConnectionLog.logger.warn(
        name + decode(1613340630 + (-22271).toChar().code, -1613340630 + -(-32150).toChar().code, 118878786393827L.toInt()) +
        confirmedNumber.get() +
        decode(1613340630 + (-22272).toChar().code, 1613340630 + (-8621).toChar().code, 118878786393827L.toInt()) +
        frame.sequenceNumber +
        decode(1613340630 + (-22277).toChar().code, 1613340630 + (-20213).toChar().code, 118878786393827L.toInt())
      )
      false
    }
  }

  /**
   * Exchanges confirmed numbers with the peer, drops the frames it already has
   * and retransmits the remaining pending frames while [originalTransport] stays bound.
   */
  suspend fun drainPendingFrames(originalTransport: TransportInfo) {
    // First sends ResumeRequest with our confirmedNumber. Then it waits for exactly one frame,
    // which must be a ResumeResponse or check throws. Retransmitted frames stay queued until a
    // later resume confirms them, and a failure on one frame is logged without stopping the loop.
    ConnectionLog.logger.info(name + decode(1703516790 - 3296, 1703516790 + 18623, 33559170929573L.toInt()) + pendingFrames.size)
    send(ResumeRequest.create(confirmedNumber.get()))
    val response = receiveFrame()
    check(response is ResumeResponse) {
      decode(1703516790 - 3297, -1703516790 - -3477, 33559170929573L.toInt()) + response
    }
    ConnectionLog.logger.debug {
      name + decode(1703516790 - 3298, -1703516790 - 13711, 33559170929573L.toInt()) + response.confirmedNumber
    }
    discardConfirmedFrames(response.confirmedNumber)
    sendMutex.withLock {
      pendingFrames.forEachIndexed { index, frame ->
        ConnectionLog.logger.debug {
          name + decode(1703516790 - 3291, 1703516790 + 1720, 33559170929573L.toInt()) + (index + 1) +
          decode(1703516790 - 3292, -1703516790 - 15687, 33559170929573L.toInt()) + peerName +
          decode(1703516790 - 3293, -1703516790 - 18685, 33559170929573L.toInt()) + frame
        }
        // Returning here leaves drainPendingFrames as a whole, since forEachIndexed and withLock
        // are inline; withLock still releases the mutex. lastTransportInfo then keeps
        // originalTransport.
        if (transportInfo.get() != originalTransport || !coroutineContext.isActive) {
          return
        }
        runCatching {
          transmit(frame)
        }.getOrLogException(ConnectionLog.logger)
      }
      // Clears the reference only if it still holds originalTransport, so a transport set
      // meanwhile by setTransportInfo is kept.
      lastTransportInfo.compareAndExchange(originalTransport, null)
    }
  }

  /**
   * With pending 3, 4, 5, 6 and a remote number of 4, frame 3 is dropped as older, 4 is dropped as
   * equal and the loop returns, leaving 5 and 6. With a remote number of 0 and pending 1, 2, the
   * head is already past it, so nothing is dropped. An empty queue does nothing.
   */
  private fun discardConfirmedFrames(remoteFrameConfirmedNumber: Int) {
    while (pendingFrames.isNotEmpty()) {
      val frame = peekPendingFrame()
      if (frame.sequenceNumber == remoteFrameConfirmedNumber) {
        pollPendingFrame()
        return
      }
      if (frame.sequenceNumber >= remoteFrameConfirmedNumber) {
        ConnectionLog.logger.trace {
          name + decode(-1868009640 - -20350, 1868009640 - 14725, 56661076566237L.toInt()) + peerName +
          decode(-1868009640 - -20365, 1868009640 - 28540, 56661076566237L.toInt()) + remoteFrameConfirmedNumber +
          decode(-1868009640 - -20364, -1868009640 - -32118, 56661076566237L.toInt()) + frame.sequenceNumber +
          decode(-1868009640 - -20348, 1868009640 - 10933, 56661076566237L.toInt()) + remoteFrameConfirmedNumber
        }
        break
      }
      ConnectionLog.logger.trace {
        name + decode(-1868009640 - -20350, 1868009640 - 14725, 56661076566237L.toInt()) + peerName +
        decode(-1868009640 - -20367, 1868009640 - 20015, 56661076566237L.toInt()) + remoteFrameConfirmedNumber +
        decode(-1868009640 - -20366, 1868009640 - 30637, 56661076566237L.toInt()) + frame.sequenceNumber +
        decode(-1868009640 - -20348, 1868009640 - 10933, 56661076566237L.toInt()) + remoteFrameConfirmedNumber
      }
      pollPendingFrame()
    }
  }

  private fun enqueuePending(frame: DataFrame) {
    ConnectionLog.logger.trace {
      name + decode(1437837900 + 31398, -1437837900 + -(-11605).toChar().code, 13660853107412L.toInt()) + frame
    }
    // The LinkedBlockingQueue is unbounded, so offer always adds the frame.
    pendingFrames.offer(frame)
    pendingBytes.addAndGet(frame.payloadSize.toLong())
  }

  /**
   * Callers must make sure the queue is not empty; discardConfirmedFrames checks isNotEmpty before
   * each call.
   */
  private fun pollPendingFrame(): DataFrame {
    val frame = pendingFrames.poll()
    pendingBytes.addAndGet(-frame.payloadSize.toLong())
    return frame!!
  }

  private fun peekPendingFrame(): DataFrame {
    val frame = pendingFrames.peek()
    return frame
  }

  /**
   * Resets state for a new connection.
   */
  private fun clearTransport() {
    transportInfo.set(null)
    lastTransportInfo.set(null)
  }

  /**
   * drainPendingFrames compares transportInfo with the reference it was given, so draining with
   * this same object runs until another call replaces it.
   */
  fun setTransportInfo(ref: TransportInfo) {
    lastTransportInfo.set(ref)
    transportInfo.set(ref)
  }

  /**
   * encryptedStrings is filled once by the init block below. decryptedStrings caches what decode
   * returns, slot by slot; both hold 51 entries.
   */
  companion object {
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    /**
     * Has 256 entries, indexed by the low byte of an entry's first character; the value found is
     * subtracted from both starting keys in decode.
     */
    private val shiftTable = intArrayOf(
      68, 122, 91, 221, 237, 57, 132, 149, 53, 167,
      245, 112, 252, 211, 97, 174, 70, 92, 244, 1,
      239, 226, 31, 254, 75, 67, 169, 194, 229, 84,
      121, 8, 82, 184, 175, 93, 44, 114, 16, 196,
      181, 109, 6, 118, 20, 188, 210, 35, 128, 238,
      74, 80, 99, 180, 179, 195, 227, 30, 78, 152,
      7, 205, 235, 66, 247, 42, 54, 79, 104, 206,
      154, 0, 150, 168, 219, 162, 250, 98, 165, 117,
      220, 147, 13, 130, 208, 253, 197, 63, 123, 40,
      242, 182, 131, 170, 143, 12, 102, 156, 64, 158,
      146, 141, 106, 163, 55, 189, 116, 200, 46, 137,
      173, 234, 201, 107, 58, 39, 32, 50, 41, 144,
      246, 139, 36, 101, 62, 222, 88, 22, 176, 26,
      159, 120, 232, 21, 248, 249, 207, 198, 73, 113,
      135, 43, 251, 142, 10, 108, 110, 18, 214, 86,
      100, 216, 59, 115, 164, 129, 124, 23, 65, 224,
      157, 27, 160, 138, 47, 25, 45, 233, 161, 28,
      209, 56, 33, 51, 225, 52, 133, 60, 199, 241,
      83, 61, 9, 72, 145, 243, 134, 38, 231, 34,
      96, 105, 4, 85, 240, 193, 223, 171, 11, 230,
      212, 103, 166, 190, 125, 155, 29, 5, 151, 236,
      17, 127, 178, 187, 203, 204, 14, 71, 186, 148,
      90, 24, 153, 202, 2, 217, 218, 48, 37, 213,
      136, 15, 185, 81, 87, 191, 215, 19, 177, 172,
      111, 76, 183, 192, 3, 94, 126, 77, 140, 69,
      255, 95, 89, 49, 228, 119,
    )

    init {
      // Unpacks the string table: chunks of the first part use key 49, those of the second part key 93.
      val strings = arrayOfNulls<String>(51)
      var count = 0
      var data = ""
      var length = data.length
      var chunkLength = 8
      var position = -1
      var key = 49
      var secondPart = false
      // Each pass takes one chunk, transforms every character, interns the result and stores it at
      // the next index. The character right after a chunk gives the next chunk's length. When the
      // first part runs out, the loop switches to the second part once and then stops.
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // The mask cycles over seven values by position. Index 8 gives 8 % 7 = 1, so mask 118;
          // with key 49 the character is XORed with 49 xor 118 = 71.
          val mask = when (index % 7) {
            0 -> 9
            1 -> 118
            2 -> 10
            3 -> 37
            4 -> 10
            5 -> 73
            else -> 72
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        }
        while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < length) {
          chunkLength = data[position].code
          continue
        }
        if (secondPart) {
          break
        }
        data = ""
        length = data.length
        chunkLength = 9
        position = -1
        key = 93
        secondPart = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(51)
    }

    /**
     * Decrypts and caches the entry of the string table selected by the arguments.
     */
    private fun decode(index: Int, seed: Int, key: Int): String {
      // The three arguments are XORed with a constant and cut to 16 bits to pick the table slot;
      // each slot is worked out once and then served from the cache.
      val slot = (index xor key xor 0xffffde16.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val shift = shiftTable[chars[0].code and 0xff]
        val mixed = seed xor key
        // The low byte of seed xor key, minus shift, is wrapped into 0..255. For example, 16 - 20
        // = -4 becomes 252. The second byte gives oddKey the same way.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The running key is rotated right by 3 within 8 bits and mixed with the character
            // just produced. For example, 9 (00001001) becomes 33 (00100001) before the XOR. Even
            // and odd positions keep separate keys.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  /**
   * Runs after every property initializer above, so the channel and queue exist before connectLoop
   * starts on Dispatchers.IO. The termination callback closes outgoingChannel; connectLoop then
   * takes any frames still buffered and ends. From then on, offerToChannel fails for new data
   * frames.
   */
  init {
    lifetime.launchAndJoinOnTerminationWithSoftCancellation(
      decode(-1912311300 - 17141, 1912311300 + 18460, 71719276245266L.toInt()),
      ConnectionSettings.terminationTimeout.value,
      { outgoingChannel.close() },
      Dispatchers.IO,
    ) {
      connectLoop()
    }
  }
}
