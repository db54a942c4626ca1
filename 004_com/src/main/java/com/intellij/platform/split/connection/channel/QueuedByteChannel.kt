/*
 * Frames a byte channel with a 4-byte length prefix, sending frames synchronously and reading them
 * on a background coroutine. start() launches the reader, which parses each frame and queues it;
 * if an exception stops the reader, that exception goes into a separate queue. receive() takes
 * control frames from the frame queue while the transport is started and not closing. close() sets
 * the closing flag and starts pumps that move whatever is queued into shared flows, where
 * subscribe() handlers collect it. When the reader ends, both queues close, which also ends the
 * pumps; log text comes from a string table that decode() unpacks on first use and caches.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.transport.channel.frames.AckFrame
import com.intellij.platform.split.connection.transport.channel.frames.ControlFrame
import com.intellij.platform.split.connection.transport.channel.frames.Frame
import com.intellij.platform.split.connection.transport.channel.frames.FrameParser
import com.intellij.platform.split.connection.transport.channel.frames.UnexpectedFrameException
import com.intellij.platform.split.connection.coroutines.Connection
import com.jetbrains.rd.platform.util.readAll
import com.jetbrains.rd.platform.util.writeAll
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Call start() before receive(), because receive() fails its checks until the reader has been
 * started. Once close() runs, receive() fails and queued entries go to subscribers instead.
 */
class QueuedByteChannel(
  private val lifetime: Lifetime,
  name: String,
  private val channel: ByteChannel,
) : Transport2, Connection {

  companion object {
    // Table of encoded strings, decoded on demand by decode()
    private val encodedStrings: Array<String?> = readEncodedStrings()
    /**
     * Cache for decode(), indexed the same way as encodedStrings, so each entry is unpacked at
     * most once.
     */
    private val decodedStrings = arrayOfNulls<String>(40)

    private val logger = Logger.getInstance(QueuedByteChannel::class.java)

    /**
     * Size of the per-thread send and receive buffers. A frame whose bytes fit within it reuses
     * that buffer; a larger frame gets a fresh allocation.
     */
    private const val SMALL_BUFFER_SIZE = 64 * 1024
    /**
     * The length prefix is a single ByteBuffer int, which is big-endian by default.
     */
    private const val HEADER_SIZE = 4
    private const val PADDING = 0
    /**
     * Upper bound for a declared frame size on read. A larger header makes readFrame throw, and
     * the reader turns that into a queued failure.
     */
    private const val MAX_FRAME_SIZE = 300 * 1000 * 1000

    /**
     * One buffer per thread, reused for every frame that fits, so the small-frame path allocates
     * nothing per call.
     */
    private val receiveBuffers = ThreadLocal.withInitial { ByteBuffer.allocate(SMALL_BUFFER_SIZE) }
    private val sendBuffers = ThreadLocal.withInitial { ByteBuffer.allocate(SMALL_BUFFER_SIZE) }

    /**
     * Each chunk's characters are XORed with mask xor a seven-entry key chosen by position modulo
     * 7, then interned into the next slot. After the first chunk, each chunk's length is read from
     * the character just before it. When the first data run ends, a second run with its own mask
     * and starting chunk length follows, and the method returns after that run.
     */
    private fun readEncodedStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(40)
      var count = 0
      var data = ""
      var length = data.length
      var chunkLength = 8
      var mask = 24
      var position = -1
      var lastPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (i in chars.indices) {
          val partKey = when (i % 7) {
            0 -> 33
            1 -> 51
            2 -> 22
            3 -> 95
            4 -> 115
            5 -> 83
            else -> 88
          }
          chars[i] = (chars[i].code xor (mask xor partKey)).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < length) {
          // Each following chunk is preceded by its length
          chunkLength = data[position].code
          continue
        }
        if (lastPart) return strings
        lastPart = true
        data = ""
        length = data.length
        chunkLength = 42
        mask = 42
        position = -1
      }
    }

    private fun decode(id: Int, key: Int, seed: Int): String {
      // Only the low 16 bits of id xor seed xor 0x5002 select the slot. Every call site passes the
      // seed declared in its own method.
      val index = (id xor seed xor 0x5002) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The low byte of the first stored character picks a shift from this fixed table.
      val shift = when (chars[0].code and 0xff) {
        0 -> 88
        1 -> 193
        2 -> 38
        3 -> 50
        4 -> 140
        5 -> 169
        6 -> 205
        7 -> 215
        8 -> 232
        9 -> 56
        10 -> 86
        11 -> 112
        12 -> 157
        13 -> 175
        14 -> 252
        15 -> 70
        16 -> 67
        17 -> 202
        18 -> 152
        19 -> 73
        20 -> 17
        21 -> 92
        22 -> 249
        23 -> 106
        24 -> 253
        25 -> 31
        26 -> 14
        27 -> 177
        28 -> 1
        29 -> 66
        30 -> 145
        31 -> 94
        32 -> 185
        33 -> 63
        34 -> 85
        35 -> 40
        36 -> 164
        37 -> 180
        38 -> 131
        39 -> 78
        40 -> 10
        41 -> 224
        42 -> 228
        43 -> 57
        44 -> 110
        45 -> 181
        46 -> 82
        47 -> 214
        48 -> 36
        49 -> 71
        50 -> 223
        51 -> 43
        52 -> 216
        53 -> 229
        54 -> 146
        55 -> 23
        56 -> 172
        57 -> 54
        58 -> 33
        59 -> 99
        60 -> 206
        61 -> 0
        62 -> 197
        63 -> 166
        64 -> 132
        65 -> 113
        66 -> 203
        67 -> 150
        68 -> 254
        69 -> 52
        70 -> 13
        71 -> 137
        72 -> 170
        73 -> 190
        74 -> 200
        75 -> 213
        76 -> 39
        77 -> 179
        78 -> 250
        79 -> 238
        80 -> 236
        81 -> 96
        82 -> 95
        83 -> 109
        84 -> 7
        85 -> 103
        86 -> 30
        87 -> 77
        88 -> 46
        89 -> 51
        90 -> 61
        91 -> 41
        92 -> 142
        93 -> 231
        94 -> 16
        95 -> 237
        96 -> 227
        97 -> 68
        98 -> 165
        99 -> 158
        100 -> 29
        101 -> 242
        102 -> 89
        103 -> 42
        104 -> 234
        105 -> 107
        106 -> 212
        107 -> 74
        108 -> 149
        109 -> 144
        110 -> 35
        111 -> 182
        112 -> 210
        113 -> 44
        114 -> 11
        115 -> 222
        116 -> 243
        117 -> 204
        118 -> 59
        119 -> 221
        120 -> 162
        121 -> 58
        122 -> 72
        123 -> 76
        124 -> 104
        125 -> 176
        126 -> 208
        127 -> 12
        128 -> 126
        129 -> 34
        130 -> 105
        131 -> 220
        132 -> 183
        133 -> 53
        134 -> 20
        135 -> 124
        136 -> 130
        137 -> 129
        138 -> 195
        139 -> 93
        140 -> 198
        141 -> 247
        142 -> 244
        143 -> 115
        144 -> 48
        145 -> 5
        146 -> 81
        147 -> 4
        148 -> 191
        149 -> 174
        150 -> 123
        151 -> 128
        152 -> 240
        153 -> 192
        154 -> 186
        155 -> 55
        156 -> 218
        157 -> 156
        158 -> 251
        159 -> 141
        160 -> 230
        161 -> 248
        162 -> 168
        163 -> 83
        164 -> 184
        165 -> 133
        166 -> 194
        167 -> 173
        168 -> 79
        169 -> 3
        170 -> 233
        171 -> 239
        172 -> 116
        173 -> 45
        174 -> 196
        175 -> 19
        176 -> 75
        177 -> 9
        178 -> 21
        179 -> 91
        180 -> 163
        181 -> 28
        182 -> 148
        183 -> 246
        184 -> 114
        185 -> 135
        186 -> 100
        187 -> 125
        188 -> 151
        189 -> 138
        190 -> 225
        191 -> 15
        192 -> 120
        193 -> 8
        194 -> 60
        195 -> 122
        196 -> 235
        197 -> 226
        198 -> 187
        199 -> 127
        200 -> 32
        201 -> 136
        202 -> 2
        203 -> 69
        204 -> 155
        205 -> 6
        206 -> 189
        207 -> 188
        208 -> 159
        209 -> 62
        210 -> 147
        211 -> 47
        212 -> 27
        213 -> 199
        214 -> 201
        215 -> 108
        216 -> 65
        217 -> 97
        218 -> 167
        219 -> 139
        220 -> 98
        221 -> 207
        222 -> 102
        223 -> 87
        224 -> 255
        225 -> 211
        226 -> 245
        227 -> 160
        228 -> 209
        229 -> 121
        230 -> 161
        231 -> 24
        232 -> 49
        233 -> 217
        234 -> 143
        235 -> 25
        236 -> 178
        237 -> 80
        238 -> 241
        239 -> 26
        240 -> 119
        241 -> 154
        242 -> 171
        243 -> 134
        244 -> 117
        245 -> 101
        246 -> 118
        247 -> 22
        248 -> 111
        249 -> 84
        250 -> 219
        251 -> 153
        252 -> 90
        253 -> 18
        254 -> 64
        else -> 37
      }
      // The two key bytes come from key xor seed: the low byte is for even positions, the second
      // byte for odd ones. Each has the shift subtracted and wraps into 0..255; for example, a low
      // byte of 16 with a shift of 20 gives -4, which wraps to 252.
      val mixed = key xor seed
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // After each character, its position's key is rotated right by 3 within 8 bits and XORed
      // with the decoded character. For example, a key of 0x01 rotates to 0x20 before that XOR, so
      // each output depends on the characters before it at the same parity.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }

  /**
   * Every log line below starts with this name, so messages from different instances can be told
   * apart.
   */
  override val name: String = decode(-2028160031, 2028148979, -2028147744) + name

  /**
   * Flow that subscribers collect frames from, fed only by the pump that close() starts.
   */
  private val frames = NamedFlow<Frame>(decode(-2028160026, 2028158519, -2028147744), MutableSharedFlow())

  /**
   * Unlimited capacity means the reader's send never waits for a consumer while the queue is open.
   */
  private val frameQueue: NamedChannel<Frame> =
    NamedChannel(decode(-2028160025, -2028166170, -2028147744), Channel(Channel.UNLIMITED))

  private val failures = NamedFlow<Throwable>(decode(-2028160028, 2028154848, -2028147744), MutableSharedFlow())

  private val failureQueue: NamedChannel<Throwable> =
    NamedChannel(decode(-2028160027, 2028142805, -2028147744), Channel(Channel.UNLIMITED))

  private val closing = AtomicBoolean(false)
  private val isClosing: Boolean get() = closing.get()

  private val started = AtomicBoolean(false)
  private val isStarted: Boolean get() = started.get()

  init {
    // Registered in the constructor so the queues' closing is logged even if the reader stops
    // right after start().
    frameQueue.channel.invokeOnClose(::onFrameQueueClosed)
    failureQueue.channel.invokeOnClose(::onFailureQueueClosed)
  }

  /**
   * Sends a message.
   */
  override fun send(frame: Frame) {
    val seed = 1003688683
    // The frame buffer is rewound so its whole content is sent even if it was read earlier.
    val buffer = frame.buffer().also { it.rewind() }
    val frameSize = buffer.remaining()
    // For example, a 100-byte frame needs 104 bytes and reuses the thread's buffer. A 70000-byte
    // frame needs 70004, which exceeds 65536, so it gets a fresh buffer; a requiredSize of exactly
    // 65536 still fits.
    val requiredSize = HEADER_SIZE + frameSize + PADDING
    if (logger.isTraceEnabled) {
      logger.trace(name + decode(1003700960, 1003701995, seed) + frameSize + decode(1003700963, -1003692224, seed))
    }

    // Choose the appropriate buffer for sending
    val sendBuffer: ByteBuffer = if (requiredSize <= SMALL_BUFFER_SIZE) {
      // The slice starts at the shared buffer's unchanged position 0, so every small send on a
      // thread writes over the same memory.
      sendBuffers.get().slice().apply { limit(requiredSize) }
    }
    else {
      // For large frames, use fresh buffer
      ByteBuffer.allocate(requiredSize)
    }

    // Write frame header and body
    sendBuffer.putInt(frameSize)
    sendBuffer.put(buffer)
    // Rewinding makes writeAll send from the header up to the limit, which is exactly
    // requiredSize.
    sendBuffer.rewind()

    // Send to the channel
    if (channel.isOpen) {
      val sent = channel.writeAll(sendBuffer)
      // If the write reports failure, the sender gets an IllegalStateException.
      check(sent) { name + decode(1003700965, 1003684241, seed) }
    }
    else {
      // When the channel is already closed, the frame is dropped and only a trace line records it.
      if (logger.isTraceEnabled) logger.trace(name + decode(1003700962, 1003691722, seed))
    }
  }

  /**
   * Collects incoming frames by a filter.
   */
  override fun subscribe(lifetime: Lifetime, filter: (Frame) -> Boolean, handler: (Frame) -> Unit) {
    // Handlers see a frame only after close() has started the frame pump; before that, frames are
    // consumed through receive().
    collect(lifetime, frames, filter, handler)
  }

  /**
   * Collects failures.
   */
  override fun subscribe(lifetime: Lifetime, handler: (Throwable) -> Unit) {
    collect(lifetime, failures, { true }, handler)
  }

  /**
   * Starts forwarding queued frames and failures to the subscribers.
   */
  override fun close() {
    // A second call only logs a warning, so each pump is started at most once.
    if (!closing.compareAndSet(false, true)) {
      logger.warn(name + decode(-1536729537, -1536733234, -1536750036))
      return
    }

    startPump(frameQueue, frames)
    startPump(failureQueue, failures)
  }

  /**
   * Receives an incoming frame.
   */
  @Throws(UnexpectedFrameException::class)
  override suspend fun receive(): ControlFrame {
    val seed = 424351288
    check(isStarted) { decode(424363560, 424347303, seed) }
    check(!isClosing) { decode(424363561, 424367036, seed) }

    // Once the reader has closed the queue and it is empty, this receive throws instead of
    // suspending.
    val frame = frameQueue.channel.receive()
    when (frame) {
      is ControlFrame -> {
        if (logger.isTraceEnabled) logger.trace(name + decode(424363566, -424360247, seed) + frame)
        return frame
      }
      is AckFrame -> {
        // Skip acks and wait for the next frame
        return receive()
      }
      else -> throw UnexpectedFrameException(ControlFrame::class.java, frame)
    }
  }

  override fun start() {
    val seed = -824047113
    if (logger.isDebugEnabled) logger.debug(name + decode(-824026653, 824036822, seed), null)
    // Fails before the started flag is set, so start() can be called again once the channel is
    // open.
    check(channel.isOpen) { name + decode(-824026654, -824021931, seed) + channel }

    // A repeated call logs and returns, so only one reader coroutine exists per instance.
    if (!started.compareAndSet(false, true)) {
      logger.info(name + decode(-824026643, -824019280, seed))
      return
    }

    lifetime.launch(Dispatchers.IO) {
      try {
        while (channel.isOpen) {
          // A null return means the header could not be read or the channel was closed, and the
          // loop stops without a failure being queued.
          val frame = readFrame() ?: break
          enqueueFrame(frame)
        }
      }
      catch (e: CancellationException) {
        // Rethrown so that cancellation through the lifetime is not reported to failure
        // subscribers.
        throw e
      }
      catch (e: Throwable) {
        enqueueFailure(e)
      }
      finally {
        // Closing both queues ends the pumps' loops and runs the close handlers registered in
        // init. After that, receive() throws once the queue is drained.
        frameQueue.channel.close()
        failureQueue.channel.close()
      }
    }
  }

  private fun readFrame(): Frame? {
    val seed = -282758810
    // Rewinding only resets the position. The small-frame body later overwrites the header bytes
    // from offset 0.
    val buffer = receiveBuffers.get().apply { rewind() }

    // Read frame header
    val headerSlice: ByteBuffer = buffer.slice().apply { limit(HEADER_SIZE) }

    // The lambda's non-local return makes readFrame return null on a closed channel instead of
    // letting check throw.
    check(channel.isOpen) {
      logger.warn(name + decode(-282779267, -282765072, seed))
      return null
    }

    if (!channel.readAll(headerSlice)) {
      logger.warn(name + decode(-282779266, 282785618, seed))
      return null
    }

    buffer.rewind()
    // The length is read as a big-endian int from the first four bytes of the per-thread buffer.
    val frameSize = buffer.int

    // A negative or oversized length throws here, and start() queues that exception as a failure.
    check(frameSize >= 0) { name + decode(-282779265, -282778162, seed) + frameSize }
    check(frameSize <= MAX_FRAME_SIZE) {
      name + decode(-282779272, -282761919, seed) + frameSize + decode(-282779271, -282755319, seed)
    }

    // Choose buffer for reading frame data
    val readBufferWorking: ByteBuffer = if (frameSize <= SMALL_BUFFER_SIZE) {
      buffer.rewind()
      buffer
    }
    else {
      // For large frames, create a fresh buffer
      ByteBuffer.allocate(frameSize)
    }

    // Read frame data
    readBufferWorking.slice().apply { limit(frameSize) }.let { slice ->
      check(channel.readAll(slice)) { name + decode(-282779269, -282777236, seed) + frameSize }
    }

    // For small frames, the slice given to FrameParser.parse shares memory with the per-thread
    // buffer that the next read on this thread reuses. A zero-length frame yields an empty slice.
    return readBufferWorking.rewind().slice().apply { limit(frameSize) }.let(FrameParser::parse).also {
      if (logger.isTraceEnabled) logger.trace(name + decode(-282779324, 282766697, seed) + it)
    }
  }

  private suspend fun enqueueFrame(frame: Frame) {
    enqueue(frameQueue, frame)
  }

  private suspend fun enqueueFailure(throwable: Throwable) {
    enqueue(failureQueue, throwable)
  }

  private suspend fun <T> enqueue(channel: NamedChannel<T>, entry: T) {
    val seed = 285103178
    if (logger.isTraceEnabled) {
      logger.trace(name + decode(285082729, -285111382, seed) + channel.name + decode(285082730, -285104493, seed) + entry)
    }
    // Suspends only if the channel has no room, which an unlimited channel does not impose while
    // it is open.
    channel.channel.send(entry)
  }

  private fun <T> collect(lifetime: Lifetime, flow: NamedFlow<T>, filter: (T) -> Boolean, handler: (T) -> Unit) {
    val seed = -471326522
    if (logger.isDebugEnabled) logger.debug(decode(-471306009, 471326764, seed) + flow.name, null)
    // Subscribing after close() is still allowed, but it only gets entries the pump emits from
    // then on.
    if (isClosing) {
      logger.warn(name + decode(-471306016, 471329764, seed))
    }

    // Runs on the subscriber's lifetime, not the transport's, so each subscription stops when its
    // own lifetime ends.
    lifetime.launch(Dispatchers.IO) {
      CollectFilteredLambda(flow, filter, handler).invoke()
    }
  }

  private fun <T> startPump(channel: NamedChannel<T>, flow: NamedFlow<T>) {
    lifetime.launch(Dispatchers.IO) {
      // The loop ends when the reader closes the queue. Without a buffer, emit waits until the
      // current collectors take each entry, and an entry emitted while no one collects is lost.
      for (entry in channel.channel) {
        flow.flow.emit(entry)
      }
    }
  }

  /**
   * Called for both normal and failed closes; cause is null for a normal close.
   */
  private fun onFrameQueueClosed(cause: Throwable?) {
    if (logger.isDebugEnabled) logger.debug(name + decode(-183992474, -184017878, -184012991) + cause, null)
  }

  private fun onFailureQueueClosed(cause: Throwable?) {
    if (logger.isDebugEnabled) logger.debug(name + decode(-2019380356, 2019364718, -2019368104) + cause, null)
  }
}
