/*
 * Routes CEF message-router queries that arrive from the remote model to handlers registered on
 * the backend, and turns each handler's answer into a model response. handleQuery offers a query
 * to the handlers in list order. The first handler that accepts it gets a callback, which is
 * recorded in a shared map keyed by handler so that removeHandler and cancelPending can cancel it
 * while handleQuery is suspended waiting. The map entry is dropped again however the wait ends.
 * Log text and cancel messages come from a companion that unpacks a fixed set of strings when the
 * class loads and decodes each one on first use.
 */
package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.logger
import com.intellij.util.containers.MultiMap
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import org.cef.browser.CefBrowser
import org.cef.browser.CefMessageRouter
import org.cef.browser.CefMessageRouterBase
import org.cef.handler.CefMessageRouterHandler
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList

private val LOG = logger<BackendCefMessageRouter>()

/**
 * The config is only handed to the base class; all routing state lives in the two fields below.
 */
class BackendCefMessageRouter(config: CefMessageRouter.CefMessageRouterConfig?) : CefMessageRouterBase(config) {
    // Order matters because handleQuery offers each query to handlers front to back and stops at
    // the first taker. The copy-on-write list lets that loop run while other threads add or remove
    // handlers without a concurrent-modification failure, and the loop sees the list as it was
    // when iteration began.
    private val handlers = CopyOnWriteArrayList<CefMessageRouterHandler>()
    // Holds the callbacks of queries still waiting for an answer, grouped by the handler that
    // accepted them. Every read and write locks on the map itself, because handleQuery's coroutine
    // shares it with callers of removeHandler and cancelPending.
    private val pendingQueries = MultiMap<CefMessageRouterHandler, CompletableCefQueryCallback>()

    override fun dispose() {
    }

    // Always reports success. When the backend browser is not enabled, the handler is not stored
    // at all, so handleQuery never offers it a query. With first set, the handler goes to the
    // front and sees queries before handlers added earlier.
    override fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean {
        if (!BackendCefBrowser.isEnabled()) return true
        if (first) handlers.add(0, handler)
        else handlers.add(handler)
        return true
    }

    // Returns false only when the handler was not registered, and then leaves pending queries
    // alone. When the backend browser is enabled and the handler was found, each query it still
    // has pending is cancelled with a fixed decoded message while the map lock is held.
    override fun removeHandler(handler: CefMessageRouterHandler): Boolean {
        if (!BackendCefBrowser.isEnabled()) return handlers.remove(handler)
        val isRemoved = handlers.remove(handler)
        if (!isRemoved) return false
        synchronized(pendingQueries) {
            pendingQueries.get(handler).forEach {
                it.cancel(decode(-1976011320 - 28543, -1976011320 - 18094, 67686365637640L.toInt()))
            }
        }
        return true
    }

    // Does nothing when the backend browser is bypassed. A null handler matches every handler, so
    // passing null for both arguments cancels every pending query. The map lock is held for the
    // whole scan, so no query can be registered or removed partway through.
    override fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?) {
        if (BackendCefBrowser.isBypassed()) return
        synchronized(pendingQueries) {
            for ((queryHandler, callbacks) in pendingQueries.entrySet()) {
                if (handler != null && handler != queryHandler) continue
                for (callback in callbacks) {
                    // a null browser cancels the queries of every browser
                    if (browser == null || browser == callback.browser) {
                        callback.cancel(decode(-1593549060 - -32349, 1593549060 - (-28989).toChar().code, 62613626779421L.toInt()))
                    }
                }
            }
        }
    }

    // Builds the frame once and offers the query to each handler in turn. A handler that returns
    // false keeps nothing, and the next one is tried. The first taker's callback is recorded as
    // pending and awaited, and its response is returned. If no handler accepts, the result is a
    // failure with code -1 and no message.
    suspend fun handleQuery(browser: CefBrowser, query: RdCefQuery): RdCefQueryResponse {
        log(browser, query) {
            decode(870435870 - 1409, 870435870 - 2917, 80856183893204L.toInt()) + query.persistent +
                decode(870435870 - 1412, -870435870 - -11805, 80856183893204L.toInt()) + query.request
        }
        val frame = fromModel(query.frame)
        for (handler in handlers) {
            // A fresh callback for each handler, tied to the browser so that cancelPending can
            // select it by browser.
            val callback = CompletableCefQueryCallback(browser)
            if (handler.onQuery(browser, frame, query.queryId, query.request, query.persistent, callback)) {
                log(browser, query) { decode(-1072283670 - 14790, 1072283670 + 1179, 113607252225131L.toInt()) + handler }
                synchronized(pendingQueries) {
                    // Registered only after onQuery has accepted, so cancelPending and
                    // removeHandler can reach this callback while the coroutine is suspended in
                    // await.
                    pendingQueries.putValue(handler, callback)
                }
                try {
                    val response = callback.await()
                    log(browser, query) { decode(1045545390 + (-22758).toChar().code, 1045545390 + 21130, 15563915903642L.toInt()) + response }
                    return response
                } catch (e: CancellationException) {
                    handler.onQueryCanceled(browser, frame, query.queryId)
                    log(browser, query) { decode(-1369419360 - -7129, 1369419360 - 3365, 59327752685365L.toInt()) }
                    throw e
                } catch (e: OurCancellationException) {
                    handler.onQueryCanceled(browser, frame, query.queryId)
                    log(browser, query) { decode(-266858520 - 3832, 266858520 - 24203, 127492076055229L.toInt()) + e.message }
                    return RdCefQueryFailure(-1, e.message)
                } finally {
                    synchronized(pendingQueries) {
                        pendingQueries.remove(handler, callback)
                    }
                }
            }
        }
        log(browser, query) { decode(-1081982850 + -(-25737).toChar().code, 1081982850 + 17387, 36985045389140L.toInt()) }
        return RdCefQueryFailure(-1, null)
    }

    // The message lambda is invoked only after the early return, so its string building is skipped
    // unless debug logging is on or the backend browser is bypassed. The logged line joins a
    // decoded prefix, the browser identifier, the query id and the lambda's text, with a decoded
    // piece placed before each part after the first.
    private fun log(browser: CefBrowser, query: RdCefQuery, messageProvider: () -> String) {
        if (!BackendCefBrowser.isBypassed() && !LOG.isDebugEnabled) return
        LOG.debug(
            decode(-767414850 - -3035, 767414850 - 5247, 72602894570451L.toInt()) + browser.identifier +
                decode(-767414850 - -3034, 767414850 + 4746, 72602894570451L.toInt()) + query.queryId +
                decode(-767414850 - -3037, -767414850 - -11889, 72602894570451L.toInt()) + messageProvider()
        )
    }

    companion object {
        /**
         * Holds 18 packed strings, indexed the same way as decodedStrings, and is filled once by
         * init.
         */
        private val encodedStrings: Array<String?>
        /**
         * The decoded form of each slot, null until decode first asks for it and reused on every
         * later call.
         */
        private val decodedStrings: Array<String?>

        // Unpacks the two packed blocks; the first chunk of a block has a fixed length,
        // every following chunk is prefixed by its length.
        init {
            // The two blocks together fill 18 slots. The first block starts with key 15 and a
            // first chunk of 7 chars, the second with key 39 and a first chunk of 17. Each char of
            // a chunk is XORed with key xor a mask taken from a cycle of seven values by the
            // char's position in the chunk, so position 7 uses the same mask as position 0.
            val strings = arrayOfNulls<String>(18)
            var count = 0
            var data = ""
            var key = 15
            var length = 7
            var index = -1
            var lastBlock = false
            while (true) {
                // index starts at -1, so this step reads the first chunk from position 0. After
                // every later chunk, it steps past the length char that leads the next chunk.
                index++
                val chars = data.substring(index, index + length).toCharArray()
                var i = 0
                do {
                    val mask = when (i % 7) {
                        0 -> 44
                        1 -> 125
                        2 -> 106
                        3 -> 33
                        4 -> 66
                        5 -> 79
                        else -> 50
                    }
                    chars[i] = (chars[i].code xor (key xor mask)).toChar()
                    i++
                } while (i < chars.size)
                strings[count++] = String(chars).intern()
                index += length
                // If chars are left in the block, another chunk follows, and its length is the
                // code of the char at index.
                if (index < data.length) {
                    length = data[index].code
                    continue
                }
                // At the end of a block the loop stops if this was the second block; otherwise it
                // resets its state to read the second one.
                if (lastBlock) break
                data = ""
                key = 39
                length = 17
                index = -1
                lastBlock = true
            }
            encodedStrings = strings
            decodedStrings = arrayOfNulls(18)
        }

        // Decodes and caches the packed string selected by the given arguments.
        private fun decode(id: Int, seed: Int, salt: Int): String {
            // Only the low 16 bits of the mixed arguments survive, and the result must fall in
            // 0..17 to fit the arrays. seed plays no part in choosing the slot; it only feeds the
            // keys below.
            val index = (id xor salt xor 0xffffaa42.toInt()) and 0xffff
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                // The shift comes from the low byte of the packed string's first char, looked up
                // in a fixed table that has one entry for each byte value from 0 to 255.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 135
                    1 -> 254
                    2 -> 179
                    3 -> 142
                    4 -> 122
                    5 -> 80
                    6 -> 134
                    7 -> 199
                    8 -> 202
                    9 -> 62
                    10 -> 101
                    11 -> 183
                    12 -> 161
                    13 -> 181
                    14 -> 223
                    15 -> 245
                    16 -> 16
                    17 -> 90
                    18 -> 151
                    19 -> 29
                    20 -> 133
                    21 -> 225
                    22 -> 188
                    23 -> 148
                    24 -> 65
                    25 -> 190
                    26 -> 126
                    27 -> 27
                    28 -> 79
                    29 -> 33
                    30 -> 170
                    31 -> 129
                    32 -> 244
                    33 -> 191
                    34 -> 87
                    35 -> 231
                    36 -> 123
                    37 -> 23
                    38 -> 21
                    39 -> 176
                    40 -> 171
                    41 -> 130
                    42 -> 206
                    43 -> 141
                    44 -> 177
                    45 -> 238
                    46 -> 219
                    47 -> 100
                    48 -> 47
                    49 -> 144
                    50 -> 105
                    51 -> 39
                    52 -> 5
                    53 -> 116
                    54 -> 143
                    55 -> 149
                    56 -> 51
                    57 -> 117
                    58 -> 125
                    59 -> 162
                    60 -> 60
                    61 -> 72
                    62 -> 38
                    63 -> 255
                    64 -> 98
                    65 -> 25
                    66 -> 53
                    67 -> 246
                    68 -> 140
                    69 -> 218
                    70 -> 189
                    71 -> 15
                    72 -> 10
                    73 -> 163
                    74 -> 7
                    75 -> 108
                    76 -> 155
                    77 -> 114
                    78 -> 226
                    79 -> 152
                    80 -> 52
                    81 -> 113
                    82 -> 253
                    83 -> 192
                    84 -> 11
                    85 -> 137
                    86 -> 250
                    87 -> 17
                    88 -> 120
                    89 -> 89
                    90 -> 213
                    91 -> 236
                    92 -> 64
                    93 -> 242
                    94 -> 91
                    95 -> 160
                    96 -> 217
                    97 -> 85
                    98 -> 165
                    99 -> 200
                    100 -> 40
                    101 -> 58
                    102 -> 194
                    103 -> 156
                    104 -> 228
                    105 -> 3
                    106 -> 186
                    107 -> 166
                    108 -> 95
                    109 -> 240
                    110 -> 102
                    111 -> 44
                    112 -> 66
                    113 -> 241
                    114 -> 22
                    115 -> 127
                    116 -> 83
                    117 -> 84
                    118 -> 197
                    119 -> 182
                    120 -> 131
                    121 -> 8
                    122 -> 203
                    123 -> 196
                    124 -> 221
                    125 -> 211
                    126 -> 78
                    127 -> 73
                    128 -> 175
                    129 -> 0
                    130 -> 195
                    131 -> 63
                    132 -> 172
                    133 -> 104
                    134 -> 212
                    135 -> 243
                    136 -> 204
                    137 -> 227
                    138 -> 118
                    139 -> 180
                    140 -> 136
                    141 -> 198
                    142 -> 77
                    143 -> 232
                    144 -> 222
                    145 -> 93
                    146 -> 224
                    147 -> 49
                    148 -> 86
                    149 -> 92
                    150 -> 164
                    151 -> 54
                    152 -> 139
                    153 -> 154
                    154 -> 110
                    155 -> 59
                    156 -> 252
                    157 -> 247
                    158 -> 48
                    159 -> 115
                    160 -> 157
                    161 -> 132
                    162 -> 20
                    163 -> 184
                    164 -> 239
                    165 -> 185
                    166 -> 205
                    167 -> 109
                    168 -> 70
                    169 -> 1
                    170 -> 32
                    171 -> 235
                    172 -> 112
                    173 -> 169
                    174 -> 34
                    175 -> 128
                    176 -> 46
                    177 -> 158
                    178 -> 159
                    179 -> 6
                    180 -> 167
                    181 -> 45
                    182 -> 234
                    183 -> 42
                    184 -> 9
                    185 -> 146
                    186 -> 147
                    187 -> 41
                    188 -> 31
                    189 -> 2
                    190 -> 13
                    191 -> 69
                    192 -> 56
                    193 -> 124
                    194 -> 216
                    195 -> 210
                    196 -> 251
                    197 -> 18
                    198 -> 111
                    199 -> 107
                    200 -> 24
                    201 -> 26
                    202 -> 14
                    203 -> 88
                    204 -> 71
                    205 -> 178
                    206 -> 67
                    207 -> 97
                    208 -> 214
                    209 -> 68
                    210 -> 187
                    211 -> 208
                    212 -> 215
                    213 -> 230
                    214 -> 35
                    215 -> 30
                    216 -> 248
                    217 -> 75
                    218 -> 237
                    219 -> 28
                    220 -> 37
                    221 -> 99
                    222 -> 121
                    223 -> 233
                    224 -> 106
                    225 -> 168
                    226 -> 55
                    227 -> 153
                    228 -> 173
                    229 -> 74
                    230 -> 229
                    231 -> 207
                    232 -> 174
                    233 -> 81
                    234 -> 209
                    235 -> 249
                    236 -> 4
                    237 -> 220
                    238 -> 193
                    239 -> 19
                    240 -> 50
                    241 -> 145
                    242 -> 61
                    243 -> 119
                    244 -> 43
                    245 -> 138
                    246 -> 12
                    247 -> 76
                    248 -> 150
                    249 -> 103
                    250 -> 36
                    251 -> 82
                    252 -> 94
                    253 -> 201
                    254 -> 96
                    else -> 57
                }
                // The two starting keys come from seed xor salt: its low byte for even positions
                // and its second byte for odd ones. Each is lowered by shift and wrapped into
                // 0..255; for example, a low byte of 16 with shift 48 gives 16 - 48 = -32, plus
                // 256 = 224.
                val mixed = seed xor salt
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Each key rolls forward after use: it is rotated right by three bits within a
                // byte, then XORed with the char just decoded. From 224 (11100000) the rotation
                // gives 28 (00011100), and a decoded char with code 65 makes the next even key 28
                // xor 65 = 93. Every char therefore depends on all earlier chars of the same
                // parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Interned and cached, so later calls for the same slot skip the work and return
                // the same instance.
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }
}
