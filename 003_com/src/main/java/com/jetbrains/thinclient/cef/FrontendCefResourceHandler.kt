/*
 * Streams an HTTP response to the embedded Chromium browser by fetching it over an rd protocol
 * model. processRequest asks the model for the response metadata, getResponseHeaders copies that
 * metadata into the CEF response, and readResponse hands the body out of a fixed-size buffer that
 * is refilled one chunk at a time. Every remote call is bound to one lifetime, so cancel stops any
 * call still pending, and each result is handled on the given scheduler before CEF is resumed
 * through its callback.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefResourceRequest
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString
import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.nio.ByteBuffer

/**
 * Holds state for a single request, so a new instance is needed per request; browserId and
 * requestId appear only in debug output.
 */
internal class FrontendCefResourceHandler(
  private val browserId: Int,
  private val model: RdCefBrowser,
  private val frame: RdCefFrame?,
  private val requestId: Long,
  private val callbackScheduler: IScheduler
) : CefResourceHandler {
  private val lifetime = LifetimeDefinition()
  /**
   * Set only when the response request succeeds, so getResponseHeaders and readResponse must not
   * run before processRequest has continued the callback.
   */
  private lateinit var responseModel: RdCefResponse

  /**
   * The registry value is clamped to 1..1024 and counted in kilobytes, so a value of 16 gives a
   * 16384-byte buffer.
   */
  private val packetSize = Registry.intValue(decodeString(2059633980 - 27944, -2059633980 + 13317, 48981866647512L.toInt()), 16, 1, 1024) * 1024

  /**
   * Flipping the empty buffer sets its limit to zero, so remaining() starts at 0 and the first
   * readResponse fetches a chunk at once.
   */
  private val buffer: ByteBuffer = ByteBuffer.allocate(packetSize).flip()

  /**
   * Set once a chunk fails to fill the buffer; after that buffer is drained, readResponse reports
   * the end of the body.
   */
  private var eof = false

  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    log { decodeString(89782950 + 58975, -89782950 - 40217, 57677205665499L.toInt()) + request }
    val request = RdCefResourceRequest(toModel(request), frame)
    // Returns before the result arrives; the callback tells CEF to continue or cancel once the
    // remote task finishes, and a negative status counts as failure.
    model.resourceRequest.startAndAdviseOn(lifetime, callbackScheduler, request) { v ->
      when (v) {
        is RdTaskResult.Success -> {
          responseModel = v.value
          log { decodeString(552460050 - 54197, 552460050 - 45179, 60585361087617L.toInt()) + responseModel.printToString() }
          if (responseModel.status < 0) callback.cancel()
          else callback.Continue()
        }
        is RdTaskResult.Fault -> {
          log { decodeString(1909165620 + 54582, -1909165620 - 40001, 41418278859952L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Cancelled -> {
          log { decodeString(1946782710 + 35732, 1946782710 + 32114, 114832192438359L.toInt()) }
          callback.cancel()
        }
      }
    }
    return true
  }

  /**
   * Header pairs are put into a map, so if a name repeats, only its last value is kept.
   */
  override fun getResponseHeaders(response: CefResponse, responseLengthRef: IntRef, redirectUrlRef: StringRef) {
    log { decodeString(-796512390 - 37651, 796512390 + 42071, 107635378850748L.toInt()) }
    with(response) {
      error = CefLoadHandler.ErrorCode.findByCode(responseModel.errorCode)
      status = responseModel.status
      statusText = responseModel.statusText
      mimeType = responseModel.mimeType
      setHeaderMap(responseModel.headers.associate { it.name to it.value })
    }
    responseLengthRef.set(responseModel.length)
    redirectUrlRef.set(responseModel.redirectUrl)
  }

  /**
   * Serves bytes already buffered first; only an empty buffer triggers a new chunk request. For
   * example, with a 16384-byte buffer and a 5000-byte chunk, calls asking for 4096 bytes get 4096,
   * then 904, and the next call returns false.
   */
  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val available = buffer.remaining()

    if (available > 0) {
      val size = bytesToRead.coerceAtMost(available)
      buffer.get(dataOut, 0, size)
      bytesRead.set(size)
      log {
        decodeString(75234180 - 44532, -75234180 + 38518, 16926541306440L.toInt()) + size +
        decodeString(75234180 - 44531, -75234180 + 38433, 16926541306440L.toInt())
      }
      return true
    }

    // Returning true with zero bytes read tells CEF that data will come later through the
    // callback.
    bytesRead.set(0)

    if (eof) {
      log { decodeString(-1994361120 + 43754, -1994361120 + 62912, 102875357328924L.toInt()) }
      return false
    }

    // Resets position and limit so the incoming chunk is written from the start of the whole
    // buffer.
    buffer.clear()

    log { decodeString(643946910 - 44131, -643946910 + 24513, 98896560863980L.toInt()) }

    // Asks for at most the buffer capacity, so a chunk that fits leaves the buffer full only when
    // more data may follow.
    responseModel.nextDataChunk.startAndAdviseOn(lifetime, callbackScheduler, buffer.capacity()) { v ->
      when (v) {
        is RdTaskResult.Success -> {
          val data = v.value
          buffer.put(data)
          eof = buffer.hasRemaining()
          // Flipping makes the written bytes readable for the next readResponse calls.
          buffer.flip()
          log { decodeString(194376810 + 41210, 194376810 + 42862, 111321451758257L.toInt()) + eof }
          callback.Continue()
        }
        is RdTaskResult.Fault -> {
          log { decodeString(-492167850 - 45234, 492298920 - 62645, 99415115791223L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Cancelled -> {
          log { decodeString(-1893175080 - 6341, -1893175080 - 24310, 26605429215169L.toInt()) }
          callback.cancel()
        }
      }
    }
    return true
  }

  override fun cancel() {
    log { decodeString(-2098823910 + 9006, 2098823910 - 31625, 2905594050456L.toInt()) }
    // Ending the lifetime stops any pending response or chunk task, so their callbacks are not run
    // afterwards.
    lifetime.terminate()
  }

  /**
   * The message lambda runs only when debug logging is on, and each line is prefixed with the
   * browser and request ids.
   */
  private fun log(messageProvider: () -> String) {
    if (!LOG.isDebugEnabled) {
      return
    }
    LOG.debug(decodeString(755094270 - 21337, 755094270 + 44282, 110076471896166L.toInt()) + browserId +
              decodeString(755094270 - 21336, 755094270 + 49173, 110076471896166L.toInt()) + requestId +
              decodeString(755094270 - 21335, 755094270 + 43081, 110076471896166L.toInt()) + messageProvider())
  }

  companion object {
    /**
     * Cycled by character position and combined with a per-segment key to unpack the table.
     */
    private val XOR_KEYS = intArrayOf(0x61, 0x05, 0x61, 0x14, 0x40, 0x32, 0x43)

    // Encrypted string table, filled from length-prefixed segments and decoded lazily by decodeString.
    private val encodedStrings = arrayOfNulls<String>(31)
    private val decodedStrings = arrayOfNulls<String>(31)

    init {
      val count = unpackStrings("", 5, 0x3E, 0)
      unpackStrings("", 19, 0x2C, count)
    }

    /**
     * Reads consecutive segments: the first length is passed in, and each later length is the
     * character right after the previous segment. It returns the next free slot, which lets the
     * second call append after the first.
     */
    private fun unpackStrings(data: String, firstLength: Int, key: Int, start: Int): Int {
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = data.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (key xor XOR_KEYS[j % XOR_KEYS.size])).toChar()
        }
        encodedStrings[count++] = String(chars).intern()
        pos += length
        if (pos >= data.length) return count
        length = data[pos].code
        pos++
      }
    }

    private val shifts = intArrayOf(30,65,9,223,172,147,37,224,156,125,87,132,86,231,98,184,53,201,164,121,19,234,57,161,149,252,144,218,163,246,248,140,106,70,216,62,11,155,217,169,20,180,199,112,100,227,139,211,16,240,243,212,153,188,152,192,10,253,49,89,154,115,97,186,157,168,167,73,27,116,25,50,99,96,5,40,108,56,135,162,36,124,177,245,60,71,127,165,21,82,215,160,55,63,251,93,196,33,43,141,83,170,134,105,66,219,48,78,254,123,233,207,150,249,229,232,242,228,109,47,18,45,4,205,210,64,61,198,41,68,52,241,58,22,171,24,195,32,235,182,7,90,190,181,244,142,59,84,23,131,238,214,221,15,104,110,113,146,81,200,187,38,92,138,12,72,143,1,191,76,128,148,117,75,101,122,222,8,31,206,255,3,166,137,46,26,130,230,197,17,51,103,225,158,175,208,29,151,74,250,91,95,226,193,107,34,35,204,114,194,178,77,85,239,189,203,0,118,202,79,209,42,213,174,80,39,14,54,237,88,176,133,173,102,111,185,44,129,2,69,13,120,6,94,136,126,145,236,247,67,119,28,220,179,159,183)

    /**
     * The lookup slot comes from the low 16 bits of indexKey, seed and a constant, and each
     * decoded string is cached there and interned.
     */
    private fun decodeString(indexKey: Int, byteKey: Int, seed: Int): String {
      val index = (indexKey xor seed xor 0x17ce) and 0xffff
      if (decodedStrings[index] == null) {
        val arr = encodedStrings[index]!!.toCharArray()
        // The first character picks a shift that is subtracted from both key bytes, wrapping below
        // zero by adding 256.
        val keyIndex = arr[0].code and 255
        val _shifts = shifts[keyIndex]
        var lByte = (byteKey xor seed) and 255
        lByte -= _shifts
        if (lByte < 0) lByte += 256
        var hByte = ((byteKey xor seed) and 65535) ushr 8
        hByte -= _shifts
        if (hByte < 0) hByte += 256
        for (j in arr.indices) {

          // Even positions use the low key byte and odd positions the high one; after each
          // character its key byte is rotated right by three bits and mixed with the decoded
          // character, so each output depends on the ones before it.
          if (j % 2 == 0) {
            arr[j] = (arr[j].code xor lByte).toChar()
            lByte = ((lByte ushr 3) or (lByte shl 5))
            lByte = (lByte xor arr[j].code) and 255

          } else {
            arr[j] = (arr[j].code xor hByte).toChar()
            hByte = ((hByte ushr 3) or (hByte shl 5))
            hByte = (hByte xor arr[j].code) and 255

          }
        }

        decodedStrings[index] = String(arr).intern()
      }
      return decodedStrings[index]!!
    }


  }
}
