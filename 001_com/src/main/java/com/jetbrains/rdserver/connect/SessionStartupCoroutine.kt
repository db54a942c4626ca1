/*
 * Runs one client's session startup as a chain of suspending stages inside a telemetry span: the
 * listener's preInit on the EDT, starting per-client protocol message delivery, the solution's
 * startup on the EDT, service preloading, and the listener's postInit. Each stage finishes before
 * the next begins, and span events mark the points between stages. A failure other than
 * cancellation marks the span as an error before it propagates. The span is ended whether the run
 * succeeds, fails or is cancelled. The companion object keeps a table of scrambled strings, which
 * decodeString turns into span names and event names on first use and then caches.
 */
package com.jetbrains.rdserver.connect

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager

import io.opentelemetry.api.trace.StatusCode

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SessionStartupCoroutine(
    private val appSession: RemoteAppSessionImpl,
    private val extListenerManager: PerClientProtocolExtListenerManager,
    private val projectSession: RemoteProjectSessionImpl,
    private val solution: Solution,
    private val clientListener: RemoteClientSessionListener,
    private val lifetime: LifetimeDefinition
) {
    /**
     * Stages run strictly in sequence because each withContext suspends until its block returns,
     * so postInit only sees a project session whose services have already been preloaded.
     */
    suspend fun run(coroutineScope: CoroutineScope) {
        val key = 110817658850971L
        // The span name comes from the companion string table: the three arguments are combined to
        // pick an entry and to unscramble it.
        val span = TelemetryManager.getTracer(RDCT)
            .spanBuilder(decodeString(-1087356720 - -17931, -1087356720 - -30135, key.toInt()))
            .startSpan()
        try {
            span.makeCurrent().use {
                // ModalityState.any lets this block run on the EDT even while a modal dialog is
                // open, and the client id element ties the listener call to this session's client.
                withContext(Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement()) {
                    clientListener.preInit(lifetime, projectSession)
                }

                span.addEvent(decodeString(-1087356720 - -17935, -1087356720 - -42827, key.toInt()))
                extListenerManager.startDeliveringMessages(projectSession, solution)

                // Unlike the listener calls, this switch carries no client id element.
                withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
                    solution.performStartup()
                }
                span.addEvent(decodeString(-1087356720 - -17933, -1087356720 - -24663, key.toInt()))

                // Gets the caller's scope rather than the current withContext context.
                projectSession.preloadServices(coroutineScope)

                withContext(Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement()) {
                    clientListener.postInit(lifetime, projectSession, solution)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown without setting ERROR, so a cancelled startup is not
            // recorded as a failed span.
            throw e
        } catch (e: Throwable) {
            span.setStatus(StatusCode.ERROR)
            throw e
        } finally {
            // Runs on every exit path, including cancellation, so the span is never left open.
            span.end()
        }
    }

    // Strings are stored encrypted and decoded lazily on first use.
    private companion object {
        /**
         * Holds the eight scrambled entries built by init, indexed the same way as decodedStrings.
         */
        val encryptedStrings: Array<String?>
        val decodedStrings: Array<String?>

        /**
         * Reads data as length-prefixed segments: the first segment is 31 chars long, and each
         * later segment's length is the code of the char just before it. Each char is XORed with
         * xorKey xor a mask that repeats every seven positions; for example, at j = 9 the mask is
         * 71 and 123 xor 71 = 60. After the first batch, the loop repeats once over a second batch
         * with length 37 and key 6.
         */
        init {
            val strings = arrayOfNulls<String>(8)
            var count = 0
            var data = ""
            var dataLength = data.length
            var partLength = 31
            var offset = -1
            var xorKey = 123
            var secondBatch = false
            while (true) {
                offset++
                val chars = data.substring(offset, offset + partLength).toCharArray()
                var j = 0
                do {
                    val mask = when (j % 7) {
                        0 -> 44
                        1 -> 4
                        2 -> 71
                        3 -> 3
                        4 -> 24
                        5 -> 25
                        else -> 1
                    }
                    chars[j] = (chars[j].code xor (xorKey xor mask)).toChar()
                    j++
                } while (j < chars.size)
                strings[count++] = String(chars).intern()
                offset += partLength
                if (offset < dataLength) {
                    partLength = data[offset].code
                    continue
                }
                if (secondBatch) {
                    break
                }
                data = ""
                dataLength = data.length
                partLength = 37
                offset = -1
                xorKey = 6
                secondBatch = true
            }
            encryptedStrings = strings
            // Starts empty and is filled per index by decodeString.
            decodedStrings = arrayOfNulls<String>(8)
        }

        /**
         * 256 entries, so any value masked with 0xFF indexes it. decodeString takes from it the
         * shift for a string, selected by that string's first char.
         */
        private val charKeys = intArrayOf(
            77, 220, 41, 74, 155, 239, 136, 192, 139, 187,
            174, 6, 147, 112, 42, 225, 120, 16, 66, 37,
            252, 92, 122, 103, 185, 184, 97, 95, 29, 25,
            167, 207, 231, 62, 145, 211, 141, 222, 144, 165,
            8, 237, 161, 5, 235, 48, 28, 49, 10, 26,
            111, 241, 230, 36, 71, 242, 115, 7, 57, 232,
            205, 196, 87, 194, 151, 61, 173, 202, 50, 229,
            169, 152, 175, 224, 121, 127, 166, 46, 209, 216,
            88, 23, 129, 17, 226, 249, 59, 178, 3, 134,
            128, 65, 32, 199, 170, 18, 11, 234, 243, 133,
            21, 168, 218, 45, 119, 195, 4, 56, 108, 110,
            47, 117, 44, 85, 102, 34, 9, 126, 253, 148,
            217, 27, 40, 22, 223, 31, 104, 81, 67, 244,
            113, 158, 130, 99, 12, 245, 210, 179, 238, 15,
            51, 183, 101, 109, 94, 75, 124, 236, 227, 250,
            96, 219, 30, 154, 163, 83, 64, 80, 146, 203,
            248, 198, 180, 60, 38, 221, 255, 228, 116, 140,
            105, 58, 200, 24, 55, 160, 233, 240, 206, 177,
            100, 137, 78, 157, 2, 247, 142, 162, 35, 68,
            182, 197, 156, 70, 132, 63, 251, 131, 89, 79,
            0, 69, 19, 254, 125, 188, 212, 93, 186, 14,
            193, 143, 208, 214, 53, 150, 123, 73, 90, 149,
            176, 118, 76, 52, 135, 1, 20, 107, 98, 159,
            204, 171, 91, 114, 215, 39, 84, 201, 72, 33,
            213, 82, 86, 191, 54, 138, 246, 189, 153, 172,
            13, 181, 106, 190, 43, 164
        )

        /**
         * The index is the low 16 bits of id xor key xor 0x4840. The low byte and the second byte
         * of seed xor key give the starting keys for even and odd positions, minus the shift and
         * wrapped into 0..255; for example, a low byte of 10 with shift 20 gives 246. After each
         * char is decoded, its parity's key is rotated right 3 bits within a byte and XORed with
         * that decoded char, so each char depends on the earlier chars of the same parity. For
         * example, a key of 1 rotates to 32.
         */
        fun decodeString(id: Int, seed: Int, key: Int): String {
            val index = (id xor key xor 0x4840) and 0xFFFF
            if (decodedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                val shift = charKeys[chars[0].code and 0xFF]
                val mixed = seed xor key
                var evenKey = (mixed and 0xFF) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xFFFF) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xFF
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xFF
                    }
                }
                // Cached, so later calls with the same index skip decoding.
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }
}
