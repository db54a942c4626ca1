/*
 * Turns connection-state events for a guest session into user-facing dialogs and session shutdown.
 * handleConnectionState sends declined states through toTerminatedState, which turns a decline
 * reason into a Terminated state carrying an exit code, and passes terminated states to
 * handleTerminated. handleTerminated moves to the EDT and calls showConnectionDialog, which picks
 * a dialog per ConnectionCode and receives a callback that closes the session. Message keys and
 * texts are rebuilt at run time by decodeString, which reads a table that loadEncodedStrings fills
 * once and caches each result per index in the companion object.
 */
package com.intellij.cwm.connection

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.decline.DeclineReasonMessage
import com.jetbrains.thinclient.connection.handling.AbstractConnectionStateHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConnectionStateHandler(scope: CoroutineScope) : AbstractConnectionStateHandler(scope) {
    /**
     * Built once at construction from a decoded prefix and the client id of the session that is
     * current at that moment. It prefixes the error text thrown for connection codes
     * showConnectionDialog does not handle.
     */
    override val sessionClientId: String = decodeString(
        2133557460 - 15888, 2133557460 - 4669, 70242028688695L.toInt()
    ) + ClientSessionsUtil.getCurrentSession(application).clientId.value + ""

    override suspend fun handleConnectionState(state: ConnectionStateKind) {
        // Declined states are first rewritten as Terminated and handed to processConnectionState
        // from the base class. Terminated states go straight to handleTerminated, and every other
        // kind is ignored.
        when (state) {
            is ConnectionStateKind.Declined -> processConnectionState(state.toTerminatedState())
            is ConnectionStateKind.Terminated -> handleTerminated(state.exitCode, state.message)
            else -> {}
        }
    }

    override suspend fun handleTerminated(exitCode: Int, message: String?) {
        // showConnectionDialog asserts it runs on the EDT, so this switch is required.
        // ModalityState.any lets the dialog appear even while another modal dialog is open. The
        // closing callback ends the session with the same exit code.
        withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
            showConnectionDialog(connectionCodeOf(exitCode), message) { closeSession(exitCode) }
        }
    }

    fun showConnectionDialog(connectionCode: ConnectionCode, message: String?, onClose: (() -> Unit)? = null) {
        // One key shared by every decodeString call in this method; each call also passes its own
        // id and seed.
        val stringKey = 66425738523943L.toInt()
        ThreadingAssertions.assertEventDispatchThread()
        // Codes not listed below throw IllegalStateException, whose text starts with
        // sessionClientId and ends with the code.
        when (connectionCode) {
            // These two codes show nothing and never call onClose, so the session is not closed
            // from here.
            ConnectionCode.PROCESS_ENDED_UNRESPONSIVE, ConnectionCode.PROCESS_ENDED_FAST_EXIT -> {}
            // User and exception aborts close the session without showing any dialog.
            ConnectionCode.ABORTED_BY_USER, ConnectionCode.ABORTED_BY_EXCEPTION -> onClose?.invoke()
            ConnectionCode.CONNECTION_DECLINED -> GuestNotifications.showCwmConnectionDeclinedDialog(message, onClose = onClose)
            ConnectionCode.GUEST_LIMIT_REACHED -> GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)
            // This branch shows a plain error dialog whose title and message come from
            // PlatformFrontendSplitBundle, and it does not take onClose.
            ConnectionCode.OTHER_CONTROLLER_LAUNCHED ->
                Messages.showErrorDialog(
                    PlatformFrontendSplitBundle.message(decodeString(
                        -225702540 - -5474, 225702540 - 9858, stringKey
                    )),
                    PlatformFrontendSplitBundle.message(decodeString(
                        -225702540 - -5469, -225702540 - -1460, stringKey
                    ))
                )
            ConnectionCode.HOST_EXIT -> GuestNotifications.showCwmHostExitingDialog(message, onClose = onClose)
            ConnectionCode.NO_RETRIES_LEFT -> GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)
            ConnectionCode.KICKED_BY_HOST_DISCONNECT -> GuestNotifications.showKickedByHostDialog(onClose = onClose)
            ConnectionCode.SESSION_ENDED_BY_HOST -> GuestNotifications.showSessionEndedByHostDialog(message, onClose = onClose)
            // A session-not-found code must come with a message. A null message throws
            // IllegalArgumentException before any dialog is shown.
            ConnectionCode.SESSION_NOT_FOUND -> GuestNotifications.showSessionNotFoundDialog(message
                ?: throw IllegalArgumentException(decodeString(
                    -225702540 - -5468, -225702540 - -9590, stringKey
                )), onClose)
            ConnectionCode.FREE_SESSION_ENDED -> GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)
            // A null message falls back to a text from CodeWithMeCommonBundle.
            ConnectionCode.UNKNOWN_ERROR, ConnectionCode.INTERNAL_ERROR -> GuestNotifications.showCwmErrorDialog(message ?: CodeWithMeCommonBundle.message(decodeString(
                -225702540 - -5471, 225702540 - 521, stringKey
            )), onClose = onClose)
            else -> throw IllegalStateException(sessionClientId + decodeString(
                -225702540 - -5470, 225702540 - 27198, stringKey
            ) + connectionCode)
        }
    }

    private fun ConnectionStateKind.Declined.toTerminatedState(): ConnectionStateKind.Terminated {
        // Only four decline reasons are mapped, each to the ConnectionCode of the same name and to
        // the text of a DeclineReasonMessage built for that reason. Any other reason throws
        // IllegalStateException.
        val (connectionCode, message) = when (reason) {
            ConnectionDeclineReason.UserDeclined -> ConnectionCode.CONNECTION_DECLINED to
                DeclineReasonMessage(ConnectionDeclineReason.UserDeclined).text
            ConnectionDeclineReason.GuestLimitReached -> ConnectionCode.GUEST_LIMIT_REACHED to
                DeclineReasonMessage(ConnectionDeclineReason.GuestLimitReached).text
            ConnectionDeclineReason.OtherControllerLaunched -> ConnectionCode.OTHER_CONTROLLER_LAUNCHED to
                DeclineReasonMessage(ConnectionDeclineReason.OtherControllerLaunched).text
            ConnectionDeclineReason.HostExit -> ConnectionCode.HOST_EXIT to
                DeclineReasonMessage(ConnectionDeclineReason.HostExit).text
            else -> throw IllegalStateException(decodeString(
                1983613380 + 3809, -1983613380 - 12899, 132226846805855L.toInt()
            ) + reason)
        }

        // The code is stored as its numeric exitCode, so the result has the same shape as any
        // other Terminated state.
        return ConnectionStateKind.Terminated(connectionCode.exitCode, message)
    }

    companion object {
        /**
         * Holds 256 entries, so an index masked with 0xff always stays in range. decodeString
         * reads one entry as the shift it subtracts from both keys.
         */
        private val SUBSTITUTION = intArrayOf(
            58, 84, 176, 131, 114, 72, 7, 93, 73, 255,
            199, 232, 174, 165, 153, 23, 66, 218, 155, 193,
            173, 87, 196, 242, 34, 119, 129, 209, 144, 92,
            85, 42, 107, 123, 202, 192, 38, 100, 130, 15,
            197, 237, 32, 167, 243, 222, 245, 14, 200, 183,
            43, 149, 117, 142, 136, 251, 89, 70, 159, 138,
            53, 207, 146, 132, 233, 79, 120, 181, 141, 116,
            214, 22, 205, 41, 228, 71, 134, 28, 177, 106,
            75, 44, 99, 203, 143, 216, 103, 169, 160, 96,
            135, 137, 125, 69, 95, 8, 161, 172, 152, 148,
            51, 17, 10, 231, 9, 65, 90, 82, 239, 252,
            4, 184, 211, 247, 111, 63, 195, 48, 168, 24,
            226, 157, 35, 175, 187, 74, 246, 163, 115, 13,
            118, 215, 224, 98, 121, 171, 12, 80, 162, 240,
            201, 178, 249, 18, 101, 77, 154, 57, 67, 39,
            49, 236, 139, 52, 179, 127, 16, 128, 47, 182,
            31, 109, 191, 30, 210, 204, 61, 166, 60, 194,
            170, 97, 253, 133, 19, 1, 3, 50, 83, 5,
            140, 150, 206, 186, 219, 190, 29, 217, 230, 64,
            55, 45, 27, 164, 221, 62, 46, 88, 208, 126,
            56, 180, 238, 220, 20, 33, 102, 36, 112, 54,
            213, 68, 26, 158, 241, 122, 185, 235, 234, 229,
            198, 188, 40, 0, 156, 110, 108, 11, 6, 145,
            94, 254, 189, 212, 113, 248, 104, 76, 59, 25,
            124, 21, 105, 78, 86, 81, 147, 250, 151, 2,
            91, 244, 223, 37, 227, 225
        )

        /**
         * Seven values, cycled by character position (j % 7) in loadEncodedStrings. This must stay
         * declared above encodedStrings, because companion properties initialize in order and
         * loadEncodedStrings reads it during that initialization.
         */
        private val MASK = intArrayOf(91, 8, 95, 22, 13, 39, 28)

        /**
         * Filled eagerly when the companion object initializes. decodedStrings below is instead
         * filled lazily, one slot per index, on first request.
         */
        private val encodedStrings: Array<String?> = loadEncodedStrings()
        /**
         * Nine slots, matching the nine strings loadEncodedStrings stores; decodeString indexes
         * both arrays with the same slot.
         */
        private val decodedStrings: Array<String?> = arrayOfNulls(9)

        // Unpacks two blocks of length-prefixed chunks, each chunk XOR-masked with its block's key.
        private fun loadEncodedStrings(): Array<String?> {
            val strings = arrayOfNulls<String>(9)
            var count = 0
            val blocks = arrayOf("", "")
            // Length of the first chunk of each block; later chunk lengths are read from the data
            // itself.
            val firstLengths = intArrayOf(2, 30)
            val keys = intArrayOf(23, 96)
            for (block in blocks.indices) {
                val data = blocks[block]
                var chunkLength = firstLengths[block]
                var offset = 0
                while (true) {
                    val chars = data.substring(offset, offset + chunkLength).toCharArray()
                    var j = 0
                    do {
                        // Each character is XORed with the block key combined with the mask value
                        // for its position. For example, block key 23 and mask 91 at j = 0 give 23
                        // xor 91 = 76.
                        chars[j] = (chars[j].code xor (keys[block] xor MASK[j % 7])).toChar()
                        j++
                    } while (j < chars.size)
                    // count runs across both blocks, so strings from the second block are stored
                    // after those of the first.
                    strings[count++] = String(chars).intern()
                    offset += chunkLength
                    if (offset >= data.length) break
                    // The character after a chunk holds the next chunk's length as its code, and
                    // offset++ skips past it. A block ends once offset reaches its end.
                    chunkLength = data[offset].code
                    offset++
                }
            }
            return strings
        }

        // Decodes and caches a packed string; even and odd characters use separate rolling keys.
        private fun decodeString(id: Int, seed: Int, key: Int): String {
            // The three arguments are folded into a slot number. It must land in 0..8, the size of
            // both arrays, or the lookup throws ArrayIndexOutOfBoundsException.
            val index = (id xor key xor 0x57f2) and 0xffff
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                // The first encoded character selects the shift from SUBSTITUTION.
                val shift = SUBSTITUTION[chars[0].code and 0xff]
                val mixed = seed xor key
                // The low byte of seed xor key starts the even-position key and the next byte
                // starts the odd one. Subtracting the shift can go negative, so 256 is added back;
                // for example, low byte 10 with shift 30 gives -20, then 236.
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
                        // After each step the key is rotated right by three within a byte and
                        // XORed with the character just decoded. So each output character depends
                        // on all earlier ones of the same parity; for example, key 1 rotates to
                        // 32.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // The result is interned and cached, so later calls for the same slot return
                // without decoding.
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }
}
