/*
 * Consumes a flow of link requests and keeps track of the current connection through two atomic
 * references shared with its creator: the running connection process and the last requested link.
 * A Disconnect request cancels the current job, waits for it to finish, and then clears it. A
 * NewConnection request does one of two things. It pushes the new URL into a running connection's
 * state flow, or it starts a fresh connection and, depending on the result, either terminates the
 * loop or launches a tracker coroutine. Log texts come from an encoded string table in the
 * companion object, which is decoded on first use and cached.
 */
package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.W.Q
import com.jetbrains.thinclient.connection.ConnectionStarter
import com.jetbrains.thinclient.connection.LinkUrl
import com.jetbrains.thinclient.session.launch.ClientFactory
import com.jetbrains.thinclient.connection2.ConnectionError
import com.jetbrains.thinclient.connection2.ConnectionEstablished
import com.jetbrains.thinclient.connection2.ConnectionStarted
import com.jetbrains.thinclient.connection2.VersionMismatch
import com.jetbrains.thinclient.link.LinkConnectionLoop.ConnectionProcess
import com.jetbrains.thinclient.link.LinkConnectionLoop.Disconnect
import com.jetbrains.thinclient.link.LinkConnectionLoop.NewConnection
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.net.URI
import java.util.concurrent.atomic.AtomicReference

/**
 * The atomic references may be read or replaced outside this collector. The scope owns every
 * tracker coroutine that this collector launches.
 */
internal class ConnectionTrackerCollector(
    private val lastConnection: AtomicReference<ConnectionProcess?>,
    private val lastLink: AtomicReference<URI?>,
    private val loop: LinkConnectionLoop,
    private val scope: CoroutineScope,
) : FlowCollector<LinkRequest> {
    /**
     * Requests are handled one at a time in emit order, so a Disconnect that arrives after a
     * NewConnection cancels the job that the NewConnection created.
     */
    override suspend fun emit(request: LinkRequest) {
        // Passed to decodeString truncated to its low 32 bits by toInt().
        val stringKey = 121313847183363L
        when (request) {
            is Disconnect -> {
                LinkConnectionLoop.logger.info(decodeString(-1799066820 - -25963, 1799066820 - 8224, stringKey.toInt()))

                // cancelAndJoin suspends until the old job has fully finished, so the reference is
                // cleared only after the job can no longer touch shared state.
                lastConnection.get()?.job?.cancelAndJoin()
                // Clearing the reference makes the next NewConnection take the start-a-connection
                // branch.
                lastConnection.set(null)
            }

            is NewConnection -> {
                val url = request.url

                // a different link was requested: reset the connection state and remember the new link
                if (lastLink.get() != url) {
                    Q.K.K().K(false)
                    lastLink.set(url)
                }

                // Reads the reference once, so the active check and the reuse below see the same
                // process.
                val connection = lastConnection.get()
                // A missing process, a missing job, or a job that has already completed all fall
                // through to starting a new connection.
                if (connection?.job?.isActive == true) {
                    connection.urlFlow.apply {
                        // The previous URI is captured before the assignment below so that both
                        // the old and the new link can be logged.
                        val linkUrl = value.uri
                        LinkConnectionLoop.logger.info(
                            decodeString(-1799066820 - -25962, -1799066820 - -23304, stringKey.toInt()) + linkUrl +
                                decodeString(-1799066820 - -25961, 1799066820 - (-31949).toChar().code, stringKey.toInt()) + url
                        )
                        // Assigning to the shared state flow hands the new link to the running
                        // tracker without restarting the job.
                        value = LinkUrl(url)
                    }
                } else {
                    val arguments = ConnectionFlowArguments(loop.userName, url)
                    // Only ConnectionStarted keeps the loop running; the other three outcomes each
                    // log and then call loop.terminate().
                    when (val connectionResult = ConnectionStarter.startConnection(arguments)) {
                        is ConnectionEstablished -> {
                            val clientInfo = ClientFactory.getInstance().getClient().K()
                            LinkConnectionLoop.logger.info(
                                decodeString(-1799066820 - -25960, -1799066820 - -9574, stringKey.toInt()) + clientInfo
                            )
                            loop.terminate()
                        }

                        is ConnectionError -> {
                            LinkConnectionLoop.logger.error(
                                decodeString(-1799066820 - -25959, -1799066820 - -(-29323).toChar().code, stringKey.toInt()) + url
                            )
                            loop.terminate()
                        }

                        is VersionMismatch -> {
                            LinkConnectionLoop.logger.error(
                                decodeString(-1799066820 - -25958, 1799066820 - 29550, stringKey.toInt()) + connectionResult.localBuild +
                                    decodeString(-1799066820 - -25957, -1799066820 - -23261, stringKey.toInt()) + connectionResult.remoteBuild
                            )
                            loop.terminate()
                        }

                        is ConnectionStarted -> {
                            LinkConnectionLoop.logger.info(decodeString(-1799066820 - -25956, -1799066820 - -17666, stringKey.toInt()))

                            // The tracker coroutine and the stored process share this same flow,
                            // which is what lets a later NewConnection retarget a live connection.
                            val urlFlow = MutableStateFlow(LinkUrl(url))
                            lastConnection.set(
                                ConnectionProcess(
                                    urlFlow = urlFlow,
                                    job = scope.launch(
                                        CoroutineName(decodeString(-1799066820 - -25971, -1799066820 - -22080, stringKey.toInt())),
                                        block = LinkConnectionLoopRunConnectionTrackerLoopClosure3x1(loop, urlFlow, connectionResult),
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    private companion object {
        /**
         * Indexed by position modulo 7, so the seven values repeat across each chunk.
         */
        private val CHUNK_SALT = intArrayOf(36, 30, 16, 66, 39, 109, 70)

        /**
         * Holds 256 entries, one for every possible low byte of a string's first character.
         */
        private val SHIFT_TABLE = intArrayOf(
            237, 48, 105, 39, 89, 236, 249, 17, 22, 180,
            81, 152, 5, 16, 197, 179, 46, 148, 55, 240,
            80, 117, 166, 210, 194, 15, 167, 189, 53, 21,
            74, 137, 224, 52, 182, 228, 99, 248, 106, 143,
            247, 86, 76, 155, 77, 185, 235, 115, 246, 186,
            9, 7, 127, 111, 253, 33, 145, 2, 151, 223,
            121, 6, 133, 29, 35, 207, 181, 199, 82, 243,
            19, 196, 131, 119, 171, 91, 26, 188, 140, 163,
            57, 168, 103, 162, 38, 192, 203, 222, 191, 78,
            97, 206, 110, 60, 124, 134, 94, 93, 158, 174,
            79, 144, 211, 212, 70, 43, 245, 226, 150, 28,
            30, 201, 11, 67, 136, 51, 23, 251, 72, 198,
            128, 122, 18, 3, 214, 104, 50, 65, 204, 109,
            209, 101, 229, 12, 27, 244, 157, 20, 252, 47,
            147, 202, 8, 32, 36, 234, 159, 217, 227, 156,
            153, 172, 221, 4, 90, 254, 107, 132, 130, 42,
            62, 75, 195, 165, 139, 0, 87, 13, 63, 59,
            40, 216, 146, 220, 138, 231, 242, 85, 68, 173,
            233, 112, 73, 241, 45, 169, 34, 88, 1, 176,
            232, 31, 160, 187, 116, 61, 56, 215, 49, 161,
            255, 178, 95, 114, 183, 102, 54, 177, 64, 239,
            71, 225, 129, 175, 141, 219, 92, 84, 58, 25,
            41, 205, 208, 98, 200, 238, 66, 108, 123, 118,
            190, 113, 218, 83, 44, 184, 37, 96, 69, 125,
            250, 142, 164, 149, 154, 135, 193, 126, 230, 170,
            120, 100, 213, 10, 14, 24,
        )

        /**
         * Raw entries are filled by unpackStrings; decodedStrings is a parallel cache indexed by
         * the same slot.
         */
        private val encodedStrings: Array<String?> = arrayOfNulls(10)

        private val decodedStrings: Array<String?> = arrayOfNulls(10)

        init {
            // The first call returns how many entries it stored, so the second call appends after
            // them instead of overwriting.
            val count = unpackStrings("", '6'.code, 71, 0)
            unpackStrings("", '\u000f'.code, 55, count)
        }

        // Splits a block into length-prefixed chunks, unmasks each one and stores it from [start] on
        private fun unpackStrings(block: String, firstLength: Int, mask: Int, start: Int): Int {
            // Each chunk is preceded by a one-character length prefix, except the first chunk,
            // whose length is passed in as firstLength. The position starts at -1 so that the
            // first increment lands on index 0.
            var count = start
            var length = firstLength
            var position = -1
            while (true) {
                position++
                val chars = block.substring(position, position + length).toCharArray()
                for (j in chars.indices) {
                    // Each character is XORed with mask XOR a salt value. For example, with mask
                    // 71 at j = 0 the key is 71 XOR 36 = 99.
                    chars[j] = (chars[j].code xor (mask xor CHUNK_SALT[j % 7])).toChar()
                }
                encodedStrings[count++] = String(chars).intern()
                position += length
                if (position >= block.length) {
                    return count
                }
                // The character that follows a chunk gives the next chunk's length, and the
                // increment at the loop top then steps past it.
                length = block[position].code
            }
        }

        // Lazily decodes an entry of the encoded string table and caches it
        fun decodeString(index: Int, seed: Int, key: Int): String {
            // The result must fall in 0..9, because both tables hold ten slots.
            val slot = (index xor key xor 0x58a4) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The shift is chosen by the first stored character, so each entry carries its own
                // offset.
                val offset = SHIFT_TABLE[chars[0].code and 0xff]
                val mixed = seed xor key
                var evenMask = (mixed and 0xff) - offset
                // Wraps the difference back into 0..255. For example, a low byte of 10 with an
                // offset of 20 gives -10 + 256 = 246.
                if (evenMask < 0) {
                    evenMask += 256
                }
                var oddMask = ((mixed and 0xffff) ushr 8) - offset
                if (oddMask < 0) {
                    oddMask += 256
                }
                for (j in chars.indices) {
                    val c = chars[j]
                    if (j % 2 == 0) {
                        chars[j] = (c.code xor evenMask).toChar()
                        // The mask is rotated right by 3 within 8 bits (0x01 becomes 0x20) and
                        // then mixed with the character just decoded. This chains each
                        // even-position character to the one before it.
                        evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (c.code xor oddMask).toChar()
                        // Odd positions keep their own independent chain, seeded from the second
                        // byte of the mixed value.
                        oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Caching means each slot is decoded only on its first request; later calls ignore
                // the seed and key, apart from using them to find the slot.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }
}
