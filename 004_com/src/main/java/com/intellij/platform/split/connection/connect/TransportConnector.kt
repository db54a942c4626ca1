/*
 * Starts one connection attempt per registered transport creator, all running concurrently, and
 * returns the TransportInfo that completes a shared future within a configured timeout. Creators
 * are kept in a concurrent list. connect takes a snapshot of that list, numbers the call from a
 * counter shared by every instance, and launches each attempt in the connection coroutine scope.
 * Each attempt receives a lifetime nested in the connector's, the shared future and a shared count
 * of finished attempts. attachTransport, awaitApproval and onCreatorFinished take those same
 * per-attempt values. Log and error texts come from a string table built when the class loads and
 * decoded on first use.
 */
package com.intellij.platform.split.connection.connect

import com.intellij.openapi.diagnostic.debug
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.core.ConnectionCoroutines
import com.intellij.platform.split.connection.core.settings.ConnectionSettings
import com.intellij.platform.split.connection.transport.connect.errors.TransportException
import com.intellij.platform.split.connection.transport.protocol.client.ApprovalResponse
import com.intellij.platform.split.connection.transport.protocol.client.ClientHelper
import com.intellij.platform.split.connection.transport.protocol.client.TransportClientHelperFactory
import com.intellij.util.containers.ConcurrentList
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The constructor lifetime is the parent of every attempt's lifetime, so ending it reaches all
 * attempts started by any connect call on this instance.
 */
internal class TransportConnector(private val lifetime: Lifetime) : TransportCreatorRegistry {
  override val creators: ConcurrentList<TransportCreator> = ContainerUtil.createConcurrentList()

  /**
   * Reads the companion counter, so the value counts connect calls made on all instances, not only
   * this one.
   */
  fun connectionAttemptCount(): Int = nextIdCounter.get()

  override fun addCreator(creator: TransportCreator) {
    creators.add(creator)
  }

  /**
   * Each element goes through addCreator, so duplicates are kept and none are filtered out.
   */
  override fun addCreators(creators: List<TransportCreator>) {
    for (creator in creators) {
      addCreator(creator)
    }
  }

  /**
   * Returns a new filtered list, so later additions to the registry do not show up in the result.
   */
  override fun getCreatorsOf(transportType: TransportType): List<TransportCreator> {
    return creators.filter { it.type == transportType }
  }

  /**
   * The caller's lifetime is used only for a debug log when it ends; the attempts hang off the
   * constructor lifetime instead.
   */
  override suspend fun connect(lifetime: Lifetime): TransportInfo {
    // Only the low 32 bits of this long reach decode, through toInt.
    val stringKey = 11008628157869L
    // Logs a fixed text followed by the number of registered creators.
    LOG.info(decode(-626907810 + -(-4007).toChar().code, 626907810 + (-16364).toChar().code, stringKey.toInt()) + creators.size)
    // Fails fast with no creators, before any id is taken or lifetime is created.
    if (creators.isEmpty()) throw TransportException(decode(-626907810 + -(-4008).toChar().code, 627038880 - (-2521).toChar().code, stringKey.toInt()))

    // Shared by all attempts of this call; whichever completes it first decides what await
    // returns.
    val transportInfoTask = CompletableFuture<TransportInfo>()

    val connectorLifetime = this.lifetime.createNested()

    // getAndIncrement gives the first call id 0, and connectionAttemptCount then reports 1.
    val connectorId = nextIdCounter.getAndIncrement()
    val descr = decode(-626907810 + -(-4009).toChar().code, 626907810 + (-19223).toChar().code, stringKey.toInt()) + connectorId

    // Registered on the caller's lifetime, so the log line appears when that lifetime ends,
    // whether or not a transport was found.
    lifetime.onTermination {
      LOG.debug { descr + decode(-2009040960 - -13105, -2009040960 - -(-31852).toChar().code, 25076028109386L.toInt()) }
    }

    // Counts finished attempts of this call only; onCreatorFinished compares it with the creator
    // count.
    val terminatedCreators = AtomicInteger(0)
    // toList takes a snapshot, so a creator added while the loop runs is not started by this call.
    for (creator in creators.toList()) {
      // The label joins the creator's type id and the connector id, so log lines from parallel
      // attempts can be told apart.
      val creatorDescription = decode(-626907810 + -(-4010).toChar().code, 626907810 + (-3706).toChar().code, stringKey.toInt()) +
                               creator.type.stringId +
                               decode(-626907810 + -(-4011).toChar().code, -626907810 + -(-12382).toChar().code, stringKey.toInt()) +
                               connectorId
      LOG.debug { creatorDescription + decode(-626907810 + -(-4012).toChar().code, -626907810 + -(-4206).toChar().code, stringKey.toInt()) + creator.name }

      // each attempt runs in its own lifetime nested in the connector's: a finished attempt ends only its own
      ConnectionCoroutines.getInstance().coroutineScope.launch(ConnectionCoroutines.dispatcher) {
        ConnectCoroutine(connectorLifetime, creator, creatorDescription, connectorId, this@TransportConnector, transportInfoTask,
                         terminatedCreators, descr).invoke(this)
      }
    }

    // The timeout is read once per call, so a settings change affects only later connect calls.
    val timeout = ConnectionSettings.connectTimeout.value
    LOG.info(descr + decode(-626907810 + -(-4013).toChar().code, 627038880 - (-2175).toChar().code, stringKey.toInt()) + timeout +
             decode(-626907810 + -(-4014).toChar().code, -626907810 + -(-20401).toChar().code, stringKey.toInt()))
    // If the future was completed exceptionally, await rethrows that exception instead of
    // returning null. So when every creator finishes without a transport, the TransportException
    // built in onCreatorFinished leaves connect, not the timeout error.
    val transportInfo = withTimeoutOrNull(timeout) { transportInfoTask.await() }
                        ?: throw IllegalStateException(decode(-626907810 + -(-4015).toChar().code, -626907810 + -(-22897).toChar().code, stringKey.toInt()) + timeout)
    LOG.info(descr + decode(-626907810 + -(-4016).toChar().code, 626907810 + (-14512).toChar().code, stringKey.toInt()) + transportInfo.name)
    return transportInfo
  }

  /**
   * Create [com.intellij.platform.split.connection.transport.protocol.client.TransportClientHelper] for client [ClientHelper] helper.
   */
  internal fun attachTransport(creatorName: String, transportInfo: TransportInfo) {
    // Each method passes its own key to decode, so an index argument only matches within the
    // method that holds it.
    val stringKey = 130593932050843L
    LOG.info(creatorName + decode(-1156430610 - 27592, -1156430610 + -(-20279).toChar().code, stringKey.toInt()) + transportInfo.name)
    // The helper is built from the transport's connection and then handed to the same
    // TransportInfo's session.
    val transport = TransportClientHelperFactory.create(transportInfo.connection)
    // The as cast throws ClassCastException if the factory returns something that is not a
    // ClientHelper.
    transportInfo.session.attachClientHelper(transport as ClientHelper)
  }

  /**
   * Wait for host's approval about created connection ([ApprovalResponse]).
   */
  internal suspend fun awaitApproval(creatorName: String, transportInfo: TransportInfo): Boolean {
    val stringKey = 119483216953984L
    // The approval timeout is separate from the connect timeout, so a slow host reply is bounded
    // on its own.
    val timeout = ConnectionSettings.approvalTimeout.value
    LOG.info(creatorName + decode(-1521722700 + -(-32648).toChar().code, 1521722700 + 28580, stringKey.toInt()) + transportInfo.name +
             decode(-1521722700 + -(-32651).toChar().code, 1521722700 + 23396, stringKey.toInt()) + timeout)
    // withTimeoutOrNull turns a missed deadline into null, which is handled just below as a
    // refusal.
    val response = withTimeoutOrNull(timeout) { transportInfo.session.awaitHostResponse() }
    if (response == null) {
      LOG.debug { creatorName + decode(-1521722700 + -(-32650).toChar().code, -1521722700 + -(-17530).toChar().code, stringKey.toInt()) + timeout }
      return false
    }
    // Any reply of another type is logged as a warning and also counts as not approved, so only an
    // explicit approval returns true.
    if (response !is ApprovalResponse) {
      LOG.warn(creatorName + decode(-1521722700 + -(-32645).toChar().code, 1521722700 + (-26597).toChar().code, stringKey.toInt()) + response)
      return false
    }
    return response.isApproved
  }

  /**
   * Runs once per finished attempt and increments the shared count. Only the call that makes the
   * count equal the creator list size fails the future. If a transport already completed the
   * future, completeExceptionally has no effect and connect keeps that result.
   */
  internal fun onCreatorFinished(
    mainLifetime: LifetimeDefinition,
    creator: TransportCreator,
    creatorDescription: String,
    connectorId: Int,
    transportInfoCompletion: CompletableFuture<TransportInfo>,
    terminatedCreators: AtomicInteger,
    status: String
  ) {
    val stringKey = 131655365277820L
    // Logs the attempt label with the creator's name.
    LOG.debug { creatorDescription + decode(-1732745400 - 1666, -1732745400 - 11884, stringKey.toInt()) + creator.name }

    // wait for all creators
    val terminated = terminatedCreators.incrementAndGet()

    // Ends the finished attempt's own lifetime on every call, before checking whether it was the
    // last one.
    mainLifetime.terminate(true)

    // Example: with three creators, the third finishing call sees 3 and fails the future; the
    // calls that see 1 and 2 only end their own lifetimes.
    if (terminated == creators.size) {
      // The message joins the given status, the creator count and the connector id.
      transportInfoCompletion.completeExceptionally(TransportException(
        status + decode(-1732745400 - 1663, 1732745400 + 6823, stringKey.toInt()) + creators.size +
        decode(-1732745400 - 1664, 1732745400 - 255, stringKey.toInt()) + connectorId +
        decode(-1732745400 - 1661, -1732745400 - 20319, stringKey.toInt())))
      return
    }
  }

  companion object {
    /**
     * One slot per table entry, filled once in init and only read after that.
     */
    private val encodedStrings: Array<String?>
    /**
     * Same size as encodedStrings; a null slot means that entry has not been decoded yet.
     */
    private val decodedStrings: Array<String?>

    // Builds the table of encoded strings from the two data blocks.
    init {
      // Reads each block as a run of chunks. The first chunk has a fixed length of 21, and each
      // later chunk's length is the code of the character just before it. Every character is XORed
      // with xorKey xor a mask that cycles through seven values by position. Each chunk becomes
      // one interned table entry, and the second block repeats this with another xorKey.
      val strings = arrayOfNulls<String>(27)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 21
      var position = -1
      var xorKey = 25
      var secondBlock = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var j = 0
        do {
          val mask = when (j % 7) {
            0 -> 54
            1 -> 77
            2 -> 99
            3 -> 57
            4 -> 119
            5 -> 108
            else -> 37
          }
          chars[j] = (chars[j].code xor (xorKey xor mask)).toChar()
          j++
        }
        while (j < chars.size)
        strings[count++] = String(chars).intern()
        // After the skip, position points at the length character of the next chunk; the loop's
        // position++ then steps past it.
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        // The second block ends the loop, so only two blocks are read.
        if (secondBlock) break
        data = ""
        dataLength = data.length
        chunkLength = 21
        position = -1
        xorKey = 61
        secondBlock = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(27)
    }

    /**
     * Lives in the companion, so ids keep rising across all instances of the class.
     */
    private val nextIdCounter = AtomicInteger(0)

    // Decodes an entry of the string table once and caches the result.
    private fun decode(first: Int, second: Int, key: Int): String {
      val index = (first xor key xor 0xffffd8ad.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // Only the low byte of the entry's first character selects the shift, so codes above 255
        // wrap into this range.
        val shift = when (chars[0].code and 0xff) {
          0 -> 18
          1 -> 37
          2 -> 23
          3 -> 48
          4 -> 138
          5 -> 178
          6 -> 126
          7 -> 82
          8 -> 176
          9 -> 127
          10 -> 58
          11 -> 208
          12 -> 182
          13 -> 133
          14 -> 12
          15 -> 156
          16 -> 168
          17 -> 198
          18 -> 129
          19 -> 196
          20 -> 164
          21 -> 169
          22 -> 225
          23 -> 221
          24 -> 125
          25 -> 187
          26 -> 102
          27 -> 40
          28 -> 139
          29 -> 9
          30 -> 229
          31 -> 223
          32 -> 98
          33 -> 74
          34 -> 215
          35 -> 205
          36 -> 122
          37 -> 66
          38 -> 89
          39 -> 64
          40 -> 2
          41 -> 142
          42 -> 235
          43 -> 172
          44 -> 116
          45 -> 209
          46 -> 190
          47 -> 150
          48 -> 79
          49 -> 202
          50 -> 123
          51 -> 211
          52 -> 25
          53 -> 255
          54 -> 90
          55 -> 104
          56 -> 192
          57 -> 250
          58 -> 59
          59 -> 11
          60 -> 226
          61 -> 218
          62 -> 212
          63 -> 145
          64 -> 67
          65 -> 41
          66 -> 52
          67 -> 57
          68 -> 94
          69 -> 32
          70 -> 56
          71 -> 19
          72 -> 21
          73 -> 93
          74 -> 51
          75 -> 105
          76 -> 189
          77 -> 95
          78 -> 201
          79 -> 240
          80 -> 15
          81 -> 29
          82 -> 35
          83 -> 20
          84 -> 81
          85 -> 80
          86 -> 175
          87 -> 70
          88 -> 247
          89 -> 154
          90 -> 220
          91 -> 7
          92 -> 26
          93 -> 166
          94 -> 24
          95 -> 206
          96 -> 0
          97 -> 232
          98 -> 97
          99 -> 43
          100 -> 160
          101 -> 54
          102 -> 237
          103 -> 244
          104 -> 49
          105 -> 101
          106 -> 113
          107 -> 149
          108 -> 61
          109 -> 251
          110 -> 112
          111 -> 42
          112 -> 194
          113 -> 141
          114 -> 158
          115 -> 71
          116 -> 10
          117 -> 110
          118 -> 103
          119 -> 118
          120 -> 230
          121 -> 216
          122 -> 114
          123 -> 38
          124 -> 124
          125 -> 132
          126 -> 153
          127 -> 200
          128 -> 30
          129 -> 106
          130 -> 227
          131 -> 131
          132 -> 76
          133 -> 109
          134 -> 224
          135 -> 246
          136 -> 34
          137 -> 135
          138 -> 195
          139 -> 3
          140 -> 163
          141 -> 22
          142 -> 111
          143 -> 148
          144 -> 69
          145 -> 203
          146 -> 155
          147 -> 199
          148 -> 91
          149 -> 219
          150 -> 151
          151 -> 77
          152 -> 108
          153 -> 136
          154 -> 39
          155 -> 44
          156 -> 245
          157 -> 6
          158 -> 171
          159 -> 180
          160 -> 63
          161 -> 146
          162 -> 143
          163 -> 228
          164 -> 249
          165 -> 4
          166 -> 162
          167 -> 36
          168 -> 170
          169 -> 99
          170 -> 86
          171 -> 107
          172 -> 174
          173 -> 28
          174 -> 231
          175 -> 33
          176 -> 193
          177 -> 217
          178 -> 8
          179 -> 50
          180 -> 130
          181 -> 243
          182 -> 234
          183 -> 16
          184 -> 5
          185 -> 241
          186 -> 204
          187 -> 210
          188 -> 183
          189 -> 121
          190 -> 115
          191 -> 140
          192 -> 92
          193 -> 78
          194 -> 152
          195 -> 13
          196 -> 186
          197 -> 88
          198 -> 161
          199 -> 119
          200 -> 179
          201 -> 167
          202 -> 1
          203 -> 128
          204 -> 222
          205 -> 45
          206 -> 197
          207 -> 87
          208 -> 238
          209 -> 55
          210 -> 252
          211 -> 134
          212 -> 75
          213 -> 47
          214 -> 60
          215 -> 83
          216 -> 46
          217 -> 68
          218 -> 191
          219 -> 173
          220 -> 62
          221 -> 165
          222 -> 248
          223 -> 213
          224 -> 120
          225 -> 27
          226 -> 100
          227 -> 184
          228 -> 157
          229 -> 181
          230 -> 236
          231 -> 72
          232 -> 239
          233 -> 84
          234 -> 144
          235 -> 14
          236 -> 147
          237 -> 185
          238 -> 31
          239 -> 242
          240 -> 17
          241 -> 85
          242 -> 73
          243 -> 214
          244 -> 53
          245 -> 207
          246 -> 253
          247 -> 137
          248 -> 188
          249 -> 65
          250 -> 233
          251 -> 254
          252 -> 117
          253 -> 159
          254 -> 96
          else -> 177
        }
        // The low byte of second xor key seeds the key for even positions and the next byte seeds
        // the key for odd positions. Each seed has the shift subtracted, wrapping below zero.
        // Example: a low byte of 10 with shift 18 gives 10 - 18 = -8, and adding 256 gives 248.
        val mixed = second xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // After each character, its key is rotated right by 3 bits within a byte and XORed with
        // the decoded character. Example: key 1 rotates to 32, and a decoded character 65 then
        // gives 32 xor 65 = 97. Each output therefore depends on every earlier character at the
        // same parity, so characters must be handled in order.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interning and caching mean each entry is decoded at most once per slot, apart from the
        // race noted above.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
