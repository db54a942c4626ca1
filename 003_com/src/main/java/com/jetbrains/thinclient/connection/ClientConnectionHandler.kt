package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.K.G
import com.intellij.platform.split.connection.K.K.W
import com.intellij.platform.split.connection.K.v
import com.intellij.platform.split.connection.K.y.W.f
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.threading.coroutines.nextValue
import com.jetbrains.thinclient.connection.errors.ConnectionFailedException
import com.jetbrains.thinclient.connection.errors.WireErrorException
import com.jetbrains.thinclient.link.getRemDevLinkFlowType
import kotlin.time.Duration
import kotlin.time.TimeSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Manages the connection lifecycle for a client session.
 *
 * Establishes connections by delegating to [ConnectionStarter2]
 * and handles wire state transitions.
 *
 * @property session The parent client session.
 */
class ClientConnectionHandler(
  val session: ClientSession2
) {
  /**
   * Lifetime manager for connection-related resources.
   * Sequential lifetimes ensure old connections are terminated when new ones start.
   */
  private val connectionLifetimes = SequentialLifetimes(session.lifetime)

  /** The connection of the session. */
  private val channel = session.connection

  /** Session name, used for log messages. */
  private val sessionName: String = session.connection.name

  /** The unique identifier for the client. */
  private val clientId: ClientId = session.connection.clientId

  /** Client type, used for lifecycle logging. */
  private val ClientType = session.clientInfo.clientType

  /** Signals that the current connection was lost and has to be re-established. */
  private val wireStateFlow = MutableSharedFlow<Unit>(
    replay = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST,
  )

  /**
   * Keeps the session connected using the parameters from [connectionInfoFlow].
   *
   * Runs on the IO dispatcher and never returns normally.
   *
   * @param connectionInfoFlow Flow of connection parameters.
   */
  suspend fun observeConnectionInfo(connectionInfoFlow: StateFlow<ConnectionSettings>): Nothing = withContext(Dispatchers.IO) {
    while (true) {
      runConnectionScope(connectionInfoFlow)
    }
    awaitCancellation()
  }

  private fun Logger.logInfo(message: String, cause: Throwable? = null) {
    val key = 27060571135388L.toInt()
    log.info(decodeString(2017789154, 2017809963, key) + sessionName + decodeString(2017789153, -2017806444, key) + message, cause)
  }

  /**
   * Handles wire state changes.
   *
   * Logs each state and throws on [v]. On [G], [com.intellij.platform.split.connection.K.I]
   * and [com.intellij.platform.split.connection.K.f] signals that a reconnect is needed;
   * the latter two are also reported as a failed connection.
   *
   * @param wireState The current wire state.
   */
  fun handleWireState(wireState: com.intellij.platform.split.connection.K.r) {
    val key = 90485766998666L.toInt()
    log.info(decodeString(603984891, 603981545, key) + wireState)
    when (wireState) {
      com.intellij.platform.split.connection.K.h -> return
      is v -> throw WireErrorException(wireState.K())
      G -> {}
      is com.intellij.platform.split.connection.K.I, com.intellij.platform.split.connection.K.f -> {
        log.logInfo(decodeString(603984890, 603993366, key) + wireState + decodeString(603984869, 603990512, key))
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onConnectionFailed(
          ClientType,
          session.pingTracker.pingDirect.value,
          session.pingTracker.pingUiThread.value,
        )
      }
    }
    wireStateFlow.tryEmit(Unit)
  }

  /**
   * Runs one connection: connects with the current parameters and waits
   * until the connection has to be re-established.
   *
   * @param connectionInfoFlow Flow of connection parameters.
   */
  @OptIn(ExperimentalCoroutinesApi::class)
  private suspend fun runConnectionScope(connectionInfoFlow: StateFlow<ConnectionSettings>) {
    coroutineScope {
      wireStateFlow.resetReplayCache()
      val reconnectionStart = TimeSource.Monotonic.markNow()
      connect(connectionLifetimes.next(), connectionInfoFlow.value)
      reportReconnection(reconnectionStart.elapsedNow())
      wireStateFlow.first()
    }
  }

  /**
   * Connects to the host.
   *
   * Starts the transport via [ConnectionStarter2], waits for the wire, performs the handshake
   * and waits until the wire leaves its initial state.
   * Throws [ConnectionFailedException] if the handshake is rejected or yields no result.
   *
   * @param transportLifetime Lifetime for this connection attempt.
   * @param connectionSettings The connection parameters.
   */
  private suspend fun connect(transportLifetime: Lifetime, connectionSettings: ConnectionSettings) {
    val key = 40634676217955L.toInt()
    val connectionStarterParameter = f(transportLifetime)
    val connectionParams = ConnectionStarter2.startConnection(transportLifetime, connectionSettings, null)

    connectionStarterParameter.K(connectionParams.K())

    log.logInfo(decodeString(9359647, 9345522, key))
    val connectionHandle = connectionStarterParameter.K(transportLifetime)

    log.info(decodeString(9359640, 9359402, key) + sessionName + decodeString(9359641, 9361788, key) + connectionHandle.name)

    when (W.K(clientId, HandshakeInfoProvider.getInstance().handshakeInfo(), connectionHandle)) {
      is com.intellij.platform.split.connection.K.K.q ->
        throw ConnectionFailedException(channel.name + decodeString(9359642, 9367269, key))
      is com.intellij.platform.split.connection.K.K.b -> {
        log.info(channel.name + decodeString(9359643, -9354431, key) + clientId.value)
        log.logInfo(decodeString(9359637, 9366751, key) + connectionHandle.name)
        channel.K(connectionHandle)
        log.logInfo(decodeString(9359638, 9362218, key))
        channel.K().nextValue { it != com.intellij.platform.split.connection.K.h }
      }
      null -> {
        connectionHandle.K().h()
        throw ConnectionFailedException(channel.name + decodeString(9359636, -9351049, key))
      }
    }

    channel.W()
  }

  /**
   * Reports a successful reconnection to lifecycle logging.
   *
   * @param reconnectionDuration Duration of the reconnection.
   */
  private fun reportReconnection(reconnectionDuration: Duration) {
    val pingTracker = session.pingTracker
    CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionSucceeded(
      session.clientInfo.peerType,
      true,
      ClientType,
      pingTracker.pingDirect.value,
      pingTracker.pingUiThread.value,
      reconnectionDuration.inWholeMilliseconds,
      com.intellij.platform.split.connection.W.P.K(session.clientInfo),
      getRemDevLinkFlowType(),
    )
  }

  companion object {
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>
    private val log: Logger

    init {
      // Unpacks the encoded string table: two blocks of length-prefixed chunks, each XOR-masked.
      val strings = arrayOfNulls<String>(19)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 10
      var offset = -1
      var key = 56
      var secondBlock = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var index = 0
        do {
          val mask = when (index % 7) {
            0 -> 74
            1 -> 21
            2 -> 80
            3 -> 75
            4 -> 62
            5 -> 91
            else -> 38
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        if (secondBlock) break
        secondBlock = true
        data = ""
        dataLength = data.length
        chunkLength = 5
        offset = -1
        key = 22
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(19)
      log = Logger.getInstance(ClientConnectionHandler.Companion::class.java)
    }

    /**
     * Decodes and caches an entry of the encoded string table.
     *
     * @param id Masked index of the entry.
     * @param seed Masked seed of the keystream.
     * @param key Key that unmasks [id] and [seed].
     */
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      val index = (id xor key xor 0xffffd97f.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val shift = when (chars[0].code and 0xff) {
          0 -> 131; 1 -> 94; 2 -> 254; 3 -> 99; 4 -> 137; 5 -> 255; 6 -> 172; 7 -> 197
          8 -> 183; 9 -> 59; 10 -> 210; 11 -> 194; 12 -> 203; 13 -> 105; 14 -> 223; 15 -> 230
          16 -> 224; 17 -> 191; 18 -> 235; 19 -> 22; 20 -> 151; 21 -> 175; 22 -> 249; 23 -> 95
          24 -> 68; 25 -> 199; 26 -> 48; 27 -> 88; 28 -> 132; 29 -> 38; 30 -> 206; 31 -> 1
          32 -> 149; 33 -> 129; 34 -> 32; 35 -> 82; 36 -> 168; 37 -> 187; 38 -> 116; 39 -> 73
          40 -> 79; 41 -> 106; 42 -> 205; 43 -> 190; 44 -> 26; 45 -> 49; 46 -> 251; 47 -> 40
          48 -> 76; 49 -> 165; 50 -> 242; 51 -> 146; 52 -> 170; 53 -> 233; 54 -> 112; 55 -> 102
          56 -> 18; 57 -> 107; 58 -> 173; 59 -> 253; 60 -> 140; 61 -> 171; 62 -> 17; 63 -> 236
          64 -> 84; 65 -> 155; 66 -> 178; 67 -> 159; 68 -> 72; 69 -> 70; 70 -> 192; 71 -> 232
          72 -> 219; 73 -> 144; 74 -> 162; 75 -> 182; 76 -> 209; 77 -> 41; 78 -> 174; 79 -> 193
          80 -> 15; 81 -> 2; 82 -> 20; 83 -> 122; 84 -> 212; 85 -> 43; 86 -> 240; 87 -> 78
          88 -> 152; 89 -> 141; 90 -> 31; 91 -> 77; 92 -> 67; 93 -> 12; 94 -> 158; 95 -> 74
          96 -> 143; 97 -> 71; 98 -> 148; 99 -> 69; 100 -> 16; 101 -> 103; 102 -> 114; 103 -> 66
          104 -> 147; 105 -> 55; 106 -> 58; 107 -> 127; 108 -> 36; 109 -> 39; 110 -> 160; 111 -> 133
          112 -> 184; 113 -> 50; 114 -> 250; 115 -> 113; 116 -> 163; 117 -> 42; 118 -> 28; 119 -> 124
          120 -> 226; 121 -> 229; 122 -> 100; 123 -> 51; 124 -> 35; 125 -> 138; 126 -> 118; 127 -> 3
          128 -> 234; 129 -> 176; 130 -> 166; 131 -> 156; 132 -> 130; 133 -> 231; 134 -> 202; 135 -> 93
          136 -> 47; 137 -> 136; 138 -> 101; 139 -> 222; 140 -> 153; 141 -> 244; 142 -> 117; 143 -> 214
          144 -> 25; 145 -> 180; 146 -> 109; 147 -> 204; 148 -> 125; 149 -> 142; 150 -> 221; 151 -> 189
          152 -> 0; 153 -> 60; 154 -> 97; 155 -> 207; 156 -> 5; 157 -> 87; 158 -> 216; 159 -> 119
          160 -> 24; 161 -> 52; 162 -> 62; 163 -> 245; 164 -> 154; 165 -> 169; 166 -> 126; 167 -> 196
          168 -> 90; 169 -> 195; 170 -> 185; 171 -> 21; 172 -> 213; 173 -> 198; 174 -> 111; 175 -> 218
          176 -> 14; 177 -> 75; 178 -> 246; 179 -> 53; 180 -> 134; 181 -> 6; 182 -> 110; 183 -> 85
          184 -> 23; 185 -> 228; 186 -> 181; 187 -> 29; 188 -> 150; 189 -> 211; 190 -> 80; 191 -> 91
          192 -> 188; 193 -> 179; 194 -> 161; 195 -> 8; 196 -> 208; 197 -> 27; 198 -> 37; 199 -> 86
          200 -> 57; 201 -> 45; 202 -> 89; 203 -> 56; 204 -> 157; 205 -> 83; 206 -> 64; 207 -> 92
          208 -> 220; 209 -> 200; 210 -> 123; 211 -> 227; 212 -> 164; 213 -> 139; 214 -> 30; 215 -> 10
          216 -> 201; 217 -> 63; 218 -> 98; 219 -> 81; 220 -> 115; 221 -> 186; 222 -> 243; 223 -> 33
          224 -> 135; 225 -> 145; 226 -> 215; 227 -> 252; 228 -> 121; 229 -> 247; 230 -> 108; 231 -> 238
          232 -> 61; 233 -> 104; 234 -> 4; 235 -> 128; 236 -> 34; 237 -> 177; 238 -> 19; 239 -> 54
          240 -> 9; 241 -> 65; 242 -> 237; 243 -> 7; 244 -> 225; 245 -> 217; 246 -> 167; 247 -> 239
          248 -> 120; 249 -> 11; 250 -> 248; 251 -> 13; 252 -> 44; 253 -> 241; 254 -> 46
          else -> 96
        }
        val mixed = seed xor key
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
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
