/*
 * Runs one connection attempt for an address as a suspend function over a CoroutineScope, taking
 * its log text from a packed string table through a cached decoder. The attempt creates a lifetime
 * nested in the outer one, asks the TransportCreator to open a transport on it, attaches the
 * result to the TransportConnector and waits for approval. An approved transport is offered to the
 * CompletableFuture. The other outcomes are reported back through onCreatorFinished with the same
 * future, counter and client id: no transport, rejection, a future that is already completed, or
 * an exception. Debug strings are decoded only when debug logging is enabled.
 */
package com.intellij.platform.split.connection.connect

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

// Packed string table: two blobs of length-prefixed chunks, each chunk masked with its blob's key
private val encodedStrings: Array<String?> = run {
  // Holds 18 slots, one per chunk across both blobs, filled in unpacking order, so the two blobs
  // together must yield at most 18 chunks.
  val strings = arrayOfNulls<String>(18)
  var count = 0
  // Each triple gives a blob, the length of its first chunk and the blob's mask; later chunk
  // lengths are read from the blob itself.
  for ((blob, firstLength, mask) in listOf(Triple("", 0x15, 121), Triple("", 0x19, 122))) {
    var length = firstLength
    var start = 0
    while (true) {
      val chars = blob.substring(start, start + length).toCharArray()
      for (j in chars.indices) {
        // The per-character key cycles with the position inside the chunk, with a period of seven,
        // and is combined with the blob mask before the XOR.
        val step = when (j % 7) {
          0 -> 4
          1 -> 111
          2 -> 32
          3 -> 127
          4 -> 75
          5 -> 111
          else -> 53
        }
        // XOR is its own inverse, so this only undoes masking done with the same key sequence;
        // each chunk restarts the cycle at position 0.
        chars[j] = (chars[j].code xor (mask xor step)).toChar()
      }
      strings[count++] = String(chars).intern()
      start += length
      if (start >= blob.length) {
        break
      }
      // The character right after a chunk holds the next chunk's length as its code and is skipped
      // before that chunk is read; the loop stops once start reaches the end of the blob.
      length = blob[start].code
      start++
    }
  }
  strings
}

/**
 * Per-index cache filled by decodeString, parallel to encodedStrings.
 */
private val decodedStrings = arrayOfNulls<String>(18)

// Resolves an entry of the packed table, caching the result
private fun decodeString(selector: Int, seed: Int, salt: Int): String {
  // selector and salt are folded with a fixed constant into a table index; masking to 16 bits
  // keeps it non-negative, and it must fall in 0..17 or the array access throws.
  val index = (selector xor salt xor -3091) and 0xffff
  // A cached entry is returned as it is, so once an index is decoded, later calls ignore their
  // seed.
  decodedStrings[index]?.let { return it }

  val chars = encodedStrings[index]!!.toCharArray()
  // The low byte of the first stored, still-encoded character selects a shift from a fixed
  // 256-case table.
  val shift = when (chars[0].code and 0xff) {
    0 -> 26
    1 -> 27
    2 -> 223
    3 -> 0
    4 -> 178
    5 -> 20
    6 -> 5
    7 -> 228
    8 -> 53
    9 -> 81
    10 -> 152
    11 -> 92
    12 -> 2
    13 -> 50
    14 -> 214
    15 -> 200
    16 -> 125
    17 -> 127
    18 -> 254
    19 -> 230
    20 -> 165
    21 -> 231
    22 -> 166
    23 -> 190
    24 -> 108
    25 -> 79
    26 -> 249
    27 -> 215
    28 -> 28
    29 -> 98
    30 -> 250
    31 -> 243
    32 -> 218
    33 -> 196
    34 -> 238
    35 -> 164
    36 -> 201
    37 -> 84
    38 -> 74
    39 -> 163
    40 -> 148
    41 -> 222
    42 -> 195
    43 -> 132
    44 -> 216
    45 -> 145
    46 -> 10
    47 -> 68
    48 -> 147
    49 -> 6
    50 -> 150
    51 -> 225
    52 -> 22
    53 -> 41
    54 -> 199
    55 -> 234
    56 -> 252
    57 -> 87
    58 -> 202
    59 -> 111
    60 -> 144
    61 -> 59
    62 -> 176
    63 -> 70
    64 -> 233
    65 -> 76
    66 -> 159
    67 -> 32
    68 -> 16
    69 -> 93
    70 -> 116
    71 -> 206
    72 -> 229
    73 -> 13
    74 -> 128
    75 -> 245
    76 -> 237
    77 -> 91
    78 -> 157
    79 -> 191
    80 -> 188
    81 -> 151
    82 -> 136
    83 -> 3
    84 -> 57
    85 -> 64
    86 -> 246
    87 -> 38
    88 -> 192
    89 -> 121
    90 -> 242
    91 -> 143
    92 -> 101
    93 -> 73
    94 -> 126
    95 -> 141
    96 -> 193
    97 -> 112
    98 -> 224
    99 -> 34
    100 -> 198
    101 -> 158
    102 -> 7
    103 -> 35
    104 -> 161
    105 -> 139
    106 -> 49
    107 -> 172
    108 -> 75
    109 -> 248
    110 -> 217
    111 -> 213
    112 -> 180
    113 -> 130
    114 -> 194
    115 -> 1
    116 -> 42
    117 -> 14
    118 -> 169
    119 -> 9
    120 -> 186
    121 -> 168
    122 -> 251
    123 -> 204
    124 -> 134
    125 -> 115
    126 -> 23
    127 -> 82
    128 -> 88
    129 -> 240
    130 -> 40
    131 -> 65
    132 -> 209
    133 -> 184
    134 -> 153
    135 -> 119
    136 -> 123
    137 -> 11
    138 -> 124
    139 -> 156
    140 -> 173
    141 -> 94
    142 -> 52
    143 -> 17
    144 -> 162
    145 -> 210
    146 -> 80
    147 -> 247
    148 -> 146
    149 -> 171
    150 -> 97
    151 -> 226
    152 -> 120
    153 -> 183
    154 -> 60
    155 -> 207
    156 -> 107
    157 -> 235
    158 -> 138
    159 -> 117
    160 -> 174
    161 -> 160
    162 -> 244
    163 -> 203
    164 -> 100
    165 -> 149
    166 -> 24
    167 -> 47
    168 -> 175
    169 -> 220
    170 -> 113
    171 -> 72
    172 -> 211
    173 -> 18
    174 -> 241
    175 -> 90
    176 -> 83
    177 -> 58
    178 -> 61
    179 -> 185
    180 -> 167
    181 -> 110
    182 -> 39
    183 -> 19
    184 -> 67
    185 -> 155
    186 -> 4
    187 -> 95
    188 -> 63
    189 -> 51
    190 -> 36
    191 -> 33
    192 -> 31
    193 -> 48
    194 -> 221
    195 -> 96
    196 -> 255
    197 -> 122
    198 -> 133
    199 -> 62
    200 -> 227
    201 -> 170
    202 -> 89
    203 -> 43
    204 -> 179
    205 -> 12
    206 -> 208
    207 -> 109
    208 -> 55
    209 -> 78
    210 -> 114
    211 -> 137
    212 -> 181
    213 -> 8
    214 -> 219
    215 -> 106
    216 -> 85
    217 -> 140
    218 -> 232
    219 -> 37
    220 -> 15
    221 -> 131
    222 -> 25
    223 -> 30
    224 -> 182
    225 -> 99
    226 -> 129
    227 -> 236
    228 -> 197
    229 -> 54
    230 -> 29
    231 -> 105
    232 -> 118
    233 -> 135
    234 -> 45
    235 -> 71
    236 -> 154
    237 -> 142
    238 -> 77
    239 -> 102
    240 -> 21
    241 -> 187
    242 -> 103
    243 -> 239
    244 -> 69
    245 -> 44
    246 -> 104
    247 -> 212
    248 -> 56
    249 -> 177
    250 -> 253
    251 -> 66
    252 -> 46
    253 -> 205
    254 -> 189
    else -> 86
  }

  val mixed = seed xor salt
  // Even positions use the low byte of seed xor salt and odd positions use the next byte, each
  // minus the shift and wrapped into 0..255; a low byte of 10 with shift 26 gives -16, which
  // becomes 240.
  var evenKey = (mixed and 0xff) - shift
  if (evenKey < 0) {
    evenKey += 256
  }
  var oddKey = ((mixed and 0xffff) ushr 8) - shift
  if (oddKey < 0) {
    oddKey += 256
  }

  for (j in chars.indices) {
    if (j % 2 == 0) {
      chars[j] = (chars[j].code xor evenKey).toChar()
      // After each character the key is rotated right by three within eight bits and mixed with
      // the freshly decoded character, so a wrong key corrupts everything after it; 240 rotates to
      // 30 before that XOR.
      evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
    } else {
      chars[j] = (chars[j].code xor oddKey).toChar()
      oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
    }
  }

  val decoded = String(chars).intern()
  decodedStrings[index] = decoded
  return decoded
}

/**
 * Holds one attempt's inputs; connectFuture, pendingCount and the TransportConnector come from
 * outside and are forwarded unchanged with every failure report.
 */
internal class ConnectCoroutine(
  private val outerLifetime: LifetimeDefinition,
  private val connector: TransportCreator,
  private val address: String,
  private val attempt: Int,
  private val transportConnector: TransportConnector,
  private val connectFuture: CompletableFuture<TransportInfo>,
  private val pendingCount: AtomicInteger,
  private val clientId: String
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val log = LOG
    // Debug messages are built inside isDebugEnabled checks, so their strings are decoded only
    // when debug output is on; info and warn lines decode unconditionally.
    if (`log`.isDebugEnabled) {
      `log`.debug(`address` + `decodeString`(318980748, -318980987, 54519995871585L.toInt()), null as Throwable?)
    }

    // The nested lifetime, created inside the outer one, is what open receives and what
    // onCreatorFinished is handed.
    val nestedLifetime = `outerLifetime`.createNested()
    // a creator that yields no transport logs its own closing message instead of the common one
    var noTransport = false
    try {
      if (`log`.isDebugEnabled) {
        `log`.debug(`address` + `decodeString`(
          318980749,
          318979756,
          54519995871585L.toInt()
        ) + `connector`.`name`, null as Throwable?)
      }

      val transport = `connector`.open(`nestedLifetime`)
      // Logged at info even when open returned null, in which case the name appears as null.
      `log`.info(`address` + `decodeString`(318980750, 318980865, 54519995871585L.toInt()) + `transport`?.name)

      // A null transport means the creator produced nothing; the attempt is reported finished and
      // flagged so the finally block skips its usual closing line.
      if (`transport` == null) {
        if (`log`.isDebugEnabled) {
          `log`.debug(`address` + `decodeString`(
            318980751,
            318981039,
            54519995871585L.toInt()
          ), null as Throwable?)
        }

        `transportConnector`.onCreatorFinished(`nestedLifetime`, `connector`, `address`, `attempt`, `connectFuture`, `pendingCount`, `clientId`)
        `noTransport` = true
      } else {
        // The attempt number is stamped on the transport before attachTransport sees it.
        `transport`.attempt = `attempt`
        `transportConnector`.attachTransport(`address`, `transport`)

        // awaitApproval decides whether this transport may be used; when it returns false, the
        // future is left untouched.
        val awaited = `transportConnector`.awaitApproval(`address`, `transport`)
        if (!`awaited`) {
          `log`.info(
            `address` + `decodeString`(
              318980745,
              -318980853,
              54519995871585L.toInt()
            ) + `transport`.`name` + `decodeString`(318980746, -318976952, 54519995871585L.toInt())
          )
          `transportConnector`.onCreatorFinished(`nestedLifetime`, `connector`, `address`, `attempt`, `connectFuture`, `pendingCount`, `clientId`)
        } else {
          `log`.info(
            `address` + `decodeString`(
              318980740,
              -318975573,
              54519995871585L.toInt()
            ) + `transport`.`name` + `decodeString`(318980741, 318975708, 54519995871585L.toInt())
          )
          // complete returns false if the future already holds a result or failure, so only the
          // first completion takes effect.
          val completed = `connectFuture`.complete(`transport`)
          if (`log`.isDebugEnabled) {
            `log`.debug(
              `address` + `decodeString`(
                318980742,
                -318968363,
                54519995871585L.toInt()
              ) + `transport`.`name` + `decodeString`(318980743, 318974480, 54519995871585L.toInt()) + `completed`,
              null as Throwable?
            )
          }
          // On success this code does not call onCreatorFinished, leaving the nested lifetime and
          // counter untouched.
          if (`completed`) {
            `log`.info(
              `address` + `decodeString`(
                318980738,
                318982642,
                54519995871585L.toInt()
              ) + `transport`.`name`
            )
          } else {
            `log`.warn(
              `address` + `decodeString`(
                318980736,
                -318990437,
                54519995871585L.toInt()
              ) + `transport`.`name` + `decodeString`(318980737, -318983023, 54519995871585L.toInt())
            )
            // A transport that did not complete the future has its channel closed before the
            // attempt is reported finished.
            `transport`.channel.close()
            `transportConnector`.onCreatorFinished(`nestedLifetime`, `connector`, `address`, `attempt`, `connectFuture`, `pendingCount`, `clientId`)
          }
        }
      }
    } catch (`e`: Throwable) {
      // Any Throwable from opening, attaching or waiting is logged at debug with the exception and
      // turned into a finished report instead of propagating.
      `log`.debug(
        `address` + `decodeString`(
          318980739,
          318967809,
          54519995871585L.toInt()
        ) + `connector`.`name` + `decodeString`(318980764, 318993538, 54519995871585L.toInt()) + `e`.message,
        `e`
      )
      `transportConnector`.onCreatorFinished(`nestedLifetime`, `connector`, `address`, `attempt`, `connectFuture`, `pendingCount`, `clientId`)
    } finally {
      // This closing line covers every path except the no-transport one, including failures caught
      // above.
      if (!`noTransport` && `log`.isDebugEnabled) {
        `log`.debug(`address` + `decodeString`(318980747, 318981659, 54519995871585L.toInt()), null as Throwable?)
      }
    }

    // The no-transport path logs its own closing line here, after the try block has ended.
    if (`noTransport` && `log`.isDebugEnabled) {
      `log`.debug(`address` + `decodeString`(318980744, 318973863, 54519995871585L.toInt()), null as Throwable?)
    }
  }
}
