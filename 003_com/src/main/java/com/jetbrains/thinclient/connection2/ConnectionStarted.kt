/*
 * Holds a link state that records the user name and target URI, then keeps a connection running
 * until it is cancelled or ends with an exception it rethrows. setup calls runConnection, which
 * wraps each attempt in a tracing span and catches the exception types that decide whether to
 * retry. Each attempt is connectAndAwait, which writes a session fingerprint on the EDT every time
 * the connection-info flow emits. Log messages, span names and the state id come from
 * decodeString, which reads strings from a table built once in the companion and caches each
 * result.
 */
package com.jetbrains.thinclient.connection2

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.W.Q
import com.intellij.platform.split.connection.W.y.W
import com.intellij.platform.split.connection.W.y.y
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.rd.platform.codeWithMe.fingerprint.ClientFingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.connection.ClientIdentity
import com.jetbrains.thinclient.connection.ConnectionInfo
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import java.net.URI
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

class ConnectionStarted(private val userName: String, private val uri: URI) : LinkState {
  /**
   * Comes from decodeString like the other strings here, so it is computed once and then served
   * from the cache.
   */
  override val id: String = decodeString(1167309420 + 30200, -1167309420 + -(-20461).toChar().code, 74984666673475L.toInt())
  override suspend fun start() {
    Q.K.K().K(uri)
    // launch does not wait, so start can return before the user name is stored.
    Q.K.K().K().launch {
      LocalUserSettings.setUserName(userName)
    }
  }


  /**
   * Returns Nothing because runConnection only exits by throwing, so callers never resume
   * normally.
   */
  suspend fun setup(connectionInfoFlow: StateFlow<ConnectionInfo>, name: String): Nothing {
    LocalUserSettings.setUserName(name)
    coroutineScope { runConnection(connectionInfoFlow) }
  }


  private suspend fun runConnection(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing {
    Q.K.K().W(true)
    val stringSeed = 22411038819124L.toInt()

    // Reconnects after recoverable failures until cancelled
    while (true) {
      // Checked at the top of each pass so a cancelled job stops before it opens new spans.
      coroutineContext.ensureActive()
      try {
        val tracer = TelemetryManager.getTracer(RDCT)
        val spanName = decodeString(100530690 - 30701, -100530690 - -2768, stringSeed)
        // Starts and ends a separate marker span at once, so it appears in tracing before the
        // long-lived connection span.
        tracer.spanBuilder(spanName + decodeString(100530690 - 30702, 100530690 - 24987, stringSeed))
          .startSpan().end()
        val connectionSpan = tracer.spanBuilder(spanName)
          .startSpan()

        try {
          // The span is current only while connectAndAwait runs, so spans created inside it nest
          // under it.
          connectionSpan.makeCurrent().use {
            connectAndAwait(connectionInfoFlow)
          }
        }
        catch (e: CancellationException) {
          throw e
        }
        catch (e: Throwable) {
          // Other failures mark the span as failed, then go to the outer handlers, which choose
          // between retrying and stopping.
          connectionSpan.setStatus(StatusCode.ERROR)
          throw e
        }
        finally {
          connectionSpan.end()
        }
      }
      catch (e: y) {
        log.info(decodeString(100530690 - 30697, 100530690 - 11899, stringSeed) + e.message
                 + decodeString(100530690 - 30698, 100530690 - 1045, stringSeed))
        throw e
      }
      catch (e: W) {
        log.info(decodeString(100530690 - 30695, 100530690 - 30985, stringSeed) + e.message
                 + decodeString(100530690 - 30696, -100530690 - -21544, stringSeed))
      }
      catch (e: CancellationException) {
        log.info(decodeString(100530690 - 30693, -100530690 - -19151, stringSeed))
        throw e
      }
      catch (e: Throwable) {
        log.error(decodeString(100530690 - 30694, 100530690 - 23920, stringSeed), e)
      }
    }
  }


  private suspend fun connectAndAwait(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing = withContext(Dispatchers.EDT) {
    // Collecting a StateFlow never completes, which is why the return type is Nothing. The emitted
    // value is ignored, and each distinct value rewrites the fingerprint for the same uri.
    connectionInfoFlow.collect {
      writeFingerprint(uri)
    }
  }

  /**
   * Writes the session fingerprint for [uri], using the client id or a fallback value when the id is unavailable.
   */
  private fun writeFingerprint(uri: URI) {
    // runCatching also catches CancellationException thrown by currentId, and the fallback id is
    // used in that case.
    val idResult = runCatching {
      ClientIdentity.currentId()
    }

    val id = idResult.getOrElse {
      decodeString(-1871810670 - -(-4569).toChar().code, 1871810670 - (-7738).toChar().code, 101272905637011L.toInt())
    }

    val fingerprint = ClientFingerprint.from(uri, id)
    FingerprintJsonManager().writeSessionFingerprint(fingerprint as Fingerprint)
  }

  companion object {
    /**
     * Its seven keys are used in turn for each character position, by index % 7.
     */
    private val CHUNK_KEYS = intArrayOf(47, 91, 125, 112, 89, 14, 83)

    /**
     * Has 256 entries, one for each low-byte value of a string's first character.
     */
    private val DECODE_OFFSETS = intArrayOf(
      126, 33, 3, 89, 74, 104, 180, 146, 46, 24, 28, 159, 67, 236, 20, 98,
      21, 155, 81, 123, 189, 188, 62, 213, 12, 48, 79, 220, 118, 233, 226, 209,
      207, 100, 130, 80, 134, 223, 249, 139, 246, 172, 141, 7, 173, 41, 164, 244,
      243, 235, 107, 72, 166, 1, 156, 204, 169, 254, 11, 170, 147, 110, 229, 97,
      113, 224, 29, 133, 87, 251, 57, 112, 182, 90, 119, 10, 190, 143, 176, 26,
      192, 198, 64, 85, 197, 174, 23, 83, 88, 38, 76, 95, 92, 205, 102, 30,
      117, 60, 50, 84, 157, 58, 241, 187, 15, 19, 175, 163, 114, 106, 66, 31,
      218, 201, 116, 17, 111, 127, 161, 168, 96, 185, 248, 101, 135, 222, 158, 91,
      196, 214, 14, 138, 73, 219, 70, 4, 54, 195, 63, 152, 202, 234, 22, 121,
      228, 148, 237, 167, 150, 129, 151, 36, 232, 210, 154, 215, 56, 179, 18, 212,
      115, 238, 203, 153, 149, 103, 142, 191, 53, 9, 16, 184, 239, 109, 171, 37,
      25, 105, 55, 200, 211, 6, 65, 206, 199, 27, 177, 47, 40, 247, 137, 68,
      165, 255, 78, 39, 125, 77, 186, 240, 183, 45, 71, 51, 75, 253, 140, 94,
      108, 250, 86, 42, 49, 32, 136, 144, 245, 43, 221, 225, 178, 160, 2, 35,
      242, 194, 61, 128, 216, 99, 120, 44, 13, 8, 124, 93, 0, 52, 69, 34,
      217, 208, 227, 145, 59, 162, 193, 230, 181, 122, 252, 82, 5, 131, 231, 132
    )

    /**
     * Must follow CHUNK_KEYS, because companion properties initialize in order and
     * buildStringTable reads it.
     */
    private val encodedStrings: Array<String?> = buildStringTable()
    /**
     * Has one cache slot per table entry; a computed slot of 17 or more would fail on indexing.
     */
    private val decodedStrings = arrayOfNulls<String>(17)

    private val log: Logger = thisLogger()

    // Each packed segment starts with a fixed chunk length; every later chunk is preceded by its length character
    private fun buildStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(17)
      var count = 0
      for ((packed, firstLength, segmentKey) in listOf(Triple("", 8, 98), Triple("", 9, 61))) {
        var chunkLength = firstLength
        var position = 0
        while (true) {
          val chars = packed.substring(position, position + chunkLength).toCharArray()
          for (index in chars.indices) {
            // Each character is XORed with both the segment key and the rotating chunk key.
            chars[index] = (chars[index].code xor (segmentKey xor CHUNK_KEYS[index % 7])).toChar()
          }
          table[count++] = String(chars).intern()
          position += chunkLength
          if (position >= packed.length) {
            break
          }
          // For example, with firstLength 8 the first chunk uses characters 0 to 7. The character
          // at 8 gives the next chunk's length, and that chunk starts at 9.
          chunkLength = packed[position].code
          position++
        }
      }
      return table
    }

    private fun decodeString(index: Int, key: Int, seed: Int): String {
      // The mask keeps only the low 16 bits, so slot is never negative.
      val slot = (index xor seed xor 0xffff8125.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val offset = DECODE_OFFSETS[chars[0].code and 0xff]
        val mixed = key xor seed
        // Wraps into 0..255. For example, a low byte of 10 with an offset of 30 gives -20, which
        // becomes 236.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key rotates right by 3 within 8 bits and mixes in the decoded character, so each
            // even-position key depends on the earlier even characters. A key of 1 becomes 32
            // before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
