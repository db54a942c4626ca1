/*
 * Sends session and API calls to a remote service over HTTP by building a typed request object and
 * passing its endpoint, path, method, body, headers and options to the inherited send, together
 * with a response handler and the expected result class. connect and disconnect first send a
 * request that carries the client id and secret; if that throws an IOException they log it and
 * send a fallback request without those credentials, and other failures are logged as warnings
 * instead of being thrown. sendRequest, sendQuery and refreshSession go through the shared execute
 * helper, which rethrows HTTP error responses and turns 404 into ClientException. The companion
 * object stores masked message strings and unmasks each one on first use, caching the result.
 */
package com.intellij.cwm.http

import com.intellij.cwm.service.http.requests.ConnectFallbackRequest
import com.intellij.cwm.service.http.requests.ConnectRequest
import com.intellij.cwm.service.http.requests.DisconnectFallbackRequest
import com.intellij.cwm.service.http.requests.DisconnectRequest
import com.intellij.cwm.service.http.requests.QueryRequest
import com.intellij.cwm.service.http.requests.RefreshRequest
import com.intellij.cwm.service.http.requests.Request
import com.intellij.cwm.service.http.requests.SendRequest
import com.intellij.cwm.service.http.requests.TokenRequest
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.codeWithMe.model.ApiRequest
import com.jetbrains.codeWithMe.model.ApiResponse
import com.jetbrains.codeWithMe.model.ConnectFallbackPayload
import com.jetbrains.codeWithMe.model.ConnectPayload
import com.jetbrains.codeWithMe.model.DisconnectFallbackPayload
import com.jetbrains.codeWithMe.model.DisconnectPayload
import com.jetbrains.codeWithMe.model.Identity
import com.jetbrains.codeWithMe.model.OneTimeTokenResponse
import com.jetbrains.codeWithMe.model.Query
import com.jetbrains.codeWithMe.model.QueryResult
import com.jetbrains.codeWithMe.model.RefreshPayload
import com.jetbrains.codeWithMe.model.Serializers
import com.jetbrains.codeWithMe.model.Transport
import java.io.IOException
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.URI
import java.net.URISyntaxException

/**
 * The same settings object configures BaseClient and supplies credentials; its runtime type
 * decides which calls are allowed: ClientCredentials for connect, disconnect and refreshSession,
 * and TokenCredentials for requestOneTimeToken.
 */
class CwmHttpClient(
  private val delegate: ConnectionSettings
) : BaseClient(delegate), ClientApi {

  /**
   * Parses delegate.url again on every call. A malformed url throws URISyntaxException, which is
   * not an IOException, so inside connect or disconnect it reaches the Throwable branch and is
   * only logged.
   */
  @Throws(URISyntaxException::class)
  override fun getUri() = URI(delegate.url)

  /**
   * Inline and reified, so TResp::class can be passed to send as the expected response class; only
   * the first element of send's result is returned. Exceptions other than
   * ErrorHttpResponseException, such as an IOException, reach the caller unchanged.
   */
  private inline fun <reified TResp : Any> execute(request: Request): TResp = try {
    send(
      request.endpoint.url,
      request.path,
      request.method,
      request.body,
      request.headers,
      ExecuteHandler(Serializers.instance()),
      TResp::class,
      request.options
    ).first
  } catch (e: ErrorHttpResponseException) {
    // For example, a 404 response becomes a ClientException with the response's presentable
    // message. A 500 response is rethrown as the original ErrorHttpResponseException, because
    // unwrap returns its argument.
    throw when (e.responseCode) {
      HTTP_NOT_FOUND -> ClientException(e.presentableMessage, e)
      else -> unwrap(e)
    }
  }

  override fun connect(
    transport: Transport,
    connectionClientId: String,
    connectedClientMoniker: String?,
    connectedUserSubject: String?
  ) {
    // This check sits outside the try, so a delegate without ClientCredentials makes connect throw
    // IllegalArgumentException to the caller. Passing the check also smart-casts delegate, which
    // lets clientId and secret be read below.
    require(delegate is ClientCredentials) { decryptString(-1019593530 - 12073, 1019593530 + 13771, 64339629700293L.toInt()) }

    try {
      // A null moniker or subject stays null in the payload; any other value is wrapped in
      // Identity.
      val request = ConnectRequest(
        uri = getUri(),
        payload = ConnectPayload(
          clientId = delegate.clientId,
          secret = delegate.secret,
          transport = transport,
          connectionClientId = connectionClientId,
          connectedClientMoniker = connectedClientMoniker?.let { Identity(it) },
          connectedUserSubject = connectedUserSubject?.let { Identity(it) }
        )
      )

      // The response is discarded; this inner try only translates error responses before the outer
      // handlers see them.
      try {
        send(
          request.endpoint.url,
          request.path,
          request.method,
          request.body,
          request.headers,
          ConnectHandler(Serializers.instance()),
          SessionResponse::class,
          request.options
        ).first
      }
      catch (e: ErrorHttpResponseException) {
        // The exception thrown here leaves the inner try and is caught by one of the outer
        // handlers below, depending on its type, so it never reaches the caller of connect.
        throw when (e.responseCode) {
          HTTP_NOT_FOUND -> ClientException(e.presentableMessage, e)
          else -> unwrap(e)
        }
      }
    }
    catch (e: IOException) {
      // Any exception thrown from this branch, including a failure of the fallback send, is not
      // caught by the Throwable branch below and so propagates to the caller.
      LOG.get().info(decryptString(-1019593530 - 12076, -1019593530 - -9676, 64339629700293L.toInt()), e)

      // The fallback payload holds only the transport and the connection client id, and its
      // response is ignored.
      val request = ConnectFallbackRequest(getUri(), ConnectFallbackPayload(transport, connectionClientId))
      send(
        request.endpoint.url,
        request.path,
        request.method,
        request.body,
        request.headers,
        ConnectFallbackHandler(Serializers.instance()),
        SessionResponse::class,
        request.options
      )
    }
    catch (e: Throwable) {
      // Catches every remaining failure, such as URISyntaxException from getUri or a
      // non-IOException from the inner try, and only logs it.
      LOG.get().warn(decryptString(-1019593530 - 12075, 1019593530 - 3162, 64339629700293L.toInt()), e)
    }
  }

  override fun disconnect(
    transport: Transport,
    connectionTimeMs: Long,
    disconnectReason: String,
    connectionClientId: String,
    disconnectedClientMoniker: String?,
    disconnectedUserSubject: String?
  ) {
    // As in connect, a delegate of the wrong type throws to the caller before any request is
    // built.
    require(delegate is ClientCredentials) {
      decryptString(1187363130 + (-26384).toChar().code, -1187363130 + -(-23731).toChar().code, 24591795334008L.toInt())
    }

    try {
      // Compared with connect, the payload also carries the connection duration and the disconnect
      // reason.
      val request = DisconnectRequest(
        uri = getUri(),
        payload = DisconnectPayload(
          clientId = delegate.clientId,
          secret = delegate.secret,
          transport = transport,
          connectionTimeMs = connectionTimeMs,
          disconnectReason = disconnectReason,
          connectionClientId = connectionClientId,
          disconnectedClientMoniker = disconnectedClientMoniker?.let { Identity(it) },
          disconnectedUserSubject = disconnectedUserSubject?.let { Identity(it) }
        )
      )

      try {
        send(
          request.endpoint.url,
          request.path,
          request.method,
          request.body,
          request.headers,
          DisconnectHandler(Serializers.instance()),
          SessionResponse::class,
          request.options
        ).first
      }
      catch (e: ErrorHttpResponseException) {
        // This exception is handled by the outer catches in the same way as in connect.
        throw when (e.responseCode) {
          HTTP_NOT_FOUND -> ClientException(e.presentableMessage, e)
          else -> unwrap(e)
        }
      }
    }
    catch (e: IOException) {
      // Logs at info level and then falls back. Failures of the fallback send propagate to the
      // caller.
      LOG.get().info(
        decryptString(1187363130 + (-26385).toChar().code, 1187363130 + 29868, 24591795334008L.toInt()),
        e
      )

      // The fallback keeps the time and reason but drops the client id, secret and identities.
      val request = DisconnectFallbackRequest(getUri(), DisconnectFallbackPayload(transport, connectionTimeMs, disconnectReason, connectionClientId))
      send(
        request.endpoint.url,
        request.path,
        request.method,
        request.body,
        request.headers,
        DisconnectFallbackHandler(Serializers.instance()),
        SessionResponse::class,
        request.options
      )
    }
    catch (e: Throwable) {
      // Other failures are logged and swallowed, so disconnect returns normally.
      LOG.get().warn(
        decryptString(1187363130 + (-26386).toChar().code, -1187363130 + -(-32114).toChar().code, 24591795334008L.toInt()),
        e
      )
    }
  }

  /**
   * Unlike connect, errors here reach the caller, with 404 mapped to ClientException by execute.
   */
  override fun sendRequest(request: ApiRequest): ApiResponse {
    return execute<ApiResponse>(SendRequest(getUri(), request))
  }

  override fun sendQuery(request: Query): QueryResult {
    return execute<QueryResult>(QueryRequest(getUri(), request))
  }

  /**
   * The SessionResponse is discarded; a successful return means only that no exception was thrown.
   */
  override fun refreshSession() {
    require(delegate is ClientCredentials) {
      decryptString(488760030 + (-22278).toChar().code, -488760030 + -(-23913).toChar().code, 85881677247114L.toInt())
    }

    execute<SessionResponse>(
      RefreshRequest(
        uri = getUri(),
        payload = RefreshPayload(
          clientId = delegate.clientId,
          secret = delegate.secret
        )
      )
    )
  }

  /**
   * Calls send directly instead of execute, so an ErrorHttpResponseException, even for 404,
   * reaches the caller untranslated.
   */
  override fun requestOneTimeToken(oneTimeToken: String): OneTimeTokenResponse {
    require(delegate is TokenCredentials) {
      decryptString(-1052361030 + -(-9920).toChar().code, 1052492100 - (-13575).toChar().code, 66938117725230L.toInt())
    }

    val request = TokenRequest(getUri(), oneTimeToken)
    return send(
      request.endpoint.url,
      request.path,
      request.method,
      request.body,
      request.headers,
      TokenHandler(Serializers.instance()),
      OneTimeTokenResponse::class,
      request.options
    ).first
  }

  /**
   * Identity mapping, so every non-404 error response is rethrown as the same exception object.
   */
  private fun unwrap(e: Exception): Exception = e

  companion object {
    // String constants are kept encrypted and decrypted lazily on first use.
    private val encryptedStrings: Array<String?>
    /**
     * Cache that parallels encryptedStrings slot for slot; a null entry means that string has not
     * been unmasked yet.
     */
    private val decryptedStrings: Array<String?>

    /**
     * Both tables have 17 slots. The second unpack starts writing at the index the first one
     * returned, so the two batches fill consecutive slots.
     */
    init {
      val strings = arrayOfNulls<String>(17)
      val count = unpackStrings("", 13, 81, strings, 0)
      unpackStrings("", 54, 124, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(17)
    }

    // Splits length-prefixed chunks out of the data and unmasks each of them.
    private fun unpackStrings(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Reads a chunk of length characters at position, unmasks it, interns it and stores it at
      // index. The character after the chunk gives the next chunk's length. The method returns the
      // next free index once position reaches the end of data, and the data must hold every chunk
      // it announces, or substring throws.
      var index = start
      var position = 0
      var length = firstLength
      while (true) {
        val chars = data.substring(position, position + length).toCharArray()
        var i = 0
        // The do-while touches chars[0] before checking the size, so every chunk length must be at
        // least 1.
        do {
          // The mask cycles with period 7. For example, i = 8 gives 8 % 7 = 1, so that character
          // is XORed with key xor 124.
          val mask = when (i % 7) {
            0 -> 72
            1 -> 124
            2 -> 86
            3 -> 31
            4 -> 117
            5 -> 23
            else -> 15
          }
          chars[i] = (chars[i].code xor (key xor mask)).toChar()
          i++
        } while (i < chars.size)
        target[index++] = String(chars).intern()
        position += length
        if (position >= data.length) return index
        length = data[position].code
        position++
      }
    }

    private fun decryptString(selector: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of selector xor key xor the constant are kept, and the result must
      // fall within the 17 table slots.
      val index = (selector xor key xor 0xfffff95b.toInt()) and 0xffff
      val cached = decryptedStrings[index]
      // Once a slot has been filled, later calls with the same index return the cached string and
      // skip the work below.
      if (cached != null) return cached
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the first masked character selects a starting offset from this table, and
      // any code above 254 takes 255.
      val offset = when (chars[0].code and 0xff) {
        0 -> 93
        1 -> 132
        2 -> 85
        3 -> 66
        4 -> 164
        5 -> 203
        6 -> 97
        7 -> 120
        8 -> 25
        9 -> 245
        10 -> 160
        11 -> 0
        12 -> 154
        13 -> 149
        14 -> 207
        15 -> 194
        16 -> 10
        17 -> 217
        18 -> 82
        19 -> 187
        20 -> 213
        21 -> 162
        22 -> 205
        23 -> 174
        24 -> 42
        25 -> 48
        26 -> 224
        27 -> 229
        28 -> 108
        29 -> 36
        30 -> 225
        31 -> 27
        32 -> 202
        33 -> 216
        34 -> 168
        35 -> 33
        36 -> 110
        37 -> 221
        38 -> 208
        39 -> 20
        40 -> 175
        41 -> 218
        42 -> 103
        43 -> 240
        44 -> 84
        45 -> 1
        46 -> 59
        47 -> 156
        48 -> 125
        49 -> 23
        50 -> 190
        51 -> 32
        52 -> 253
        53 -> 153
        54 -> 143
        55 -> 28
        56 -> 186
        57 -> 246
        58 -> 170
        59 -> 18
        60 -> 151
        61 -> 96
        62 -> 92
        63 -> 192
        64 -> 91
        65 -> 47
        66 -> 24
        67 -> 241
        68 -> 39
        69 -> 61
        70 -> 237
        71 -> 94
        72 -> 198
        73 -> 2
        74 -> 215
        75 -> 181
        76 -> 191
        77 -> 145
        78 -> 244
        79 -> 102
        80 -> 152
        81 -> 124
        82 -> 105
        83 -> 200
        84 -> 199
        85 -> 60
        86 -> 95
        87 -> 121
        88 -> 57
        89 -> 211
        90 -> 130
        91 -> 252
        92 -> 73
        93 -> 72
        94 -> 226
        95 -> 254
        96 -> 26
        97 -> 74
        98 -> 55
        99 -> 242
        100 -> 79
        101 -> 182
        102 -> 180
        103 -> 101
        104 -> 172
        105 -> 6
        106 -> 75
        107 -> 118
        108 -> 150
        109 -> 147
        110 -> 90
        111 -> 64
        112 -> 8
        113 -> 40
        114 -> 220
        115 -> 9
        116 -> 45
        117 -> 137
        118 -> 109
        119 -> 158
        120 -> 185
        121 -> 230
        122 -> 204
        123 -> 228
        124 -> 46
        125 -> 163
        126 -> 232
        127 -> 177
        128 -> 197
        129 -> 234
        130 -> 19
        131 -> 69
        132 -> 112
        133 -> 148
        134 -> 238
        135 -> 119
        136 -> 128
        137 -> 127
        138 -> 134
        139 -> 140
        140 -> 31
        141 -> 71
        142 -> 30
        143 -> 131
        144 -> 35
        145 -> 166
        146 -> 201
        147 -> 80
        148 -> 173
        149 -> 50
        150 -> 88
        151 -> 196
        152 -> 99
        153 -> 12
        154 -> 62
        155 -> 123
        156 -> 165
        157 -> 251
        158 -> 38
        159 -> 86
        160 -> 219
        161 -> 178
        162 -> 83
        163 -> 58
        164 -> 5
        165 -> 67
        166 -> 104
        167 -> 17
        168 -> 142
        169 -> 14
        170 -> 63
        171 -> 155
        172 -> 81
        173 -> 169
        174 -> 136
        175 -> 16
        176 -> 114
        177 -> 7
        178 -> 184
        179 -> 122
        180 -> 106
        181 -> 41
        182 -> 138
        183 -> 250
        184 -> 141
        185 -> 52
        186 -> 167
        187 -> 210
        188 -> 3
        189 -> 129
        190 -> 227
        191 -> 222
        192 -> 117
        193 -> 126
        194 -> 4
        195 -> 161
        196 -> 146
        197 -> 37
        198 -> 139
        199 -> 116
        200 -> 49
        201 -> 239
        202 -> 212
        203 -> 70
        204 -> 22
        205 -> 231
        206 -> 133
        207 -> 98
        208 -> 13
        209 -> 144
        210 -> 29
        211 -> 135
        212 -> 189
        213 -> 89
        214 -> 34
        215 -> 53
        216 -> 43
        217 -> 193
        218 -> 214
        219 -> 209
        220 -> 77
        221 -> 249
        222 -> 68
        223 -> 157
        224 -> 51
        225 -> 223
        226 -> 21
        227 -> 233
        228 -> 183
        229 -> 248
        230 -> 236
        231 -> 111
        232 -> 11
        233 -> 56
        234 -> 113
        235 -> 78
        236 -> 188
        237 -> 100
        238 -> 243
        239 -> 54
        240 -> 87
        241 -> 76
        242 -> 115
        243 -> 44
        244 -> 206
        245 -> 179
        246 -> 15
        247 -> 235
        248 -> 107
        249 -> 195
        250 -> 171
        251 -> 247
        252 -> 159
        253 -> 65
        254 -> 176
        else -> 255
      }
      // The low and high bytes of seed xor key each have the offset subtracted, wrapping into
      // 0..255. For example, a low byte of 10 with offset 25 gives -15 + 256 = 241.
      val mixed = seed xor key
      var low = (mixed and 0xff) - offset
      if (low < 0) low += 256
      var high = ((mixed and 0xffff) ushr 8) - offset
      if (high < 0) high += 256
      // Characters at even indexes use the low key and those at odd indexes use the high key.
      // After each character, its key is rotated right by 3 within 8 bits and XORed with the
      // character just produced, so each result depends on all earlier characters of the same
      // parity. For example, low = 1 rotates to 32.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor low).toChar()
          low = (((low ushr 3) or (low shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor high).toChar()
          high = (((high ushr 3) or (high shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The result is interned and cached, so every later call for this index returns the same
      // instance.
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }
}
