/*
 * Turns a guest's termination data into a user-facing message and, once SessionCounter.count() is
 * zero, into a client exit call. Both methods read the counter, and runAfterTermination calls
 * getMessage for some reasons, so the text shown depends on the counter at exit time.
 */
package com.intellij.cwm.connection

import com.intellij.cwm.frontend.CodeWithMeFrontendBundle
import com.intellij.cwm.plugin.common.connection.GuestTerminationReasonsData
import com.jetbrains.codeWithMe.model.GuestTerminationReason
import com.jetbrains.thinclient.core.ExitReason
import com.jetbrains.thinclient.core.shutdown.ClientShutdown
import com.jetbrains.thinclient.core.termination.TerminationHandler

class GuestTerminationHandler(private val data: GuestTerminationReasonsData) : TerminationHandler {
    companion object {
        /**
         * Computed once when the companion initializes and used as the bundle key for every
         * message.
         */
        private val bundleKey: String = decode("")

        // Reverses the XOR encoding applied to the stored string
        private fun decode(encoded: String): String {
            val chars = encoded.toCharArray()
            for (i in chars.indices) {
                val key = when (i % 7) {
                    0 -> 113
                    1 -> 55
                    2 -> 120
                    3 -> 1
                    4 -> 84
                    5 -> 82
                    else -> 8
                }
                // Each char is XORed with 118 combined with a position key that repeats every
                // seven characters, so running the same step again restores the input.
                chars[i] = (chars[i].code xor (118 xor key)).toChar()
            }
            return String(chars).intern()
        }
    }

    /**
     * With a zero count the data's own message wins, and the bundle text is used only when it is
     * null; any other count ignores the data's message.
     */
    override fun getMessage(): String = when (SessionCounter.count()) {
        0 -> data.message ?: CodeWithMeFrontendBundle.message(bundleKey)
        else -> CodeWithMeFrontendBundle.message(bundleKey)
    }


    override suspend fun runAfterTermination() {
        // Nothing is done unless the counter is zero
        if (SessionCounter.count() != 0) return
        val reason = data.reason
        when (reason) {
            // These two reasons exit with a code only; the other reasons also pass getMessage() as
            // the exit text.
            GuestTerminationReason.USER_ENDED_SESSION -> ClientShutdown.instance.exit(ExitReason.FREE_SESSION_ENDED.code())
            GuestTerminationReason.KICKED_BY_HOST -> ClientShutdown.instance.exit(ExitReason.KICKED_BY_HOST.code())
            GuestTerminationReason.HOST_CLOSED_SESSION -> ClientShutdown.instance.exit(ExitReason.HOST_SESSION_ENDED.code(), getMessage())
            GuestTerminationReason.HOST_EXITED -> ClientShutdown.instance.exit(ExitReason.HOST_EXIT.code(), getMessage())
            GuestTerminationReason.HANDSHAKE_ERROR, GuestTerminationReason.INTERNAL_ERROR -> ClientShutdown.instance.exit(ExitReason.UNEXPECTED_ERROR.code(), getMessage())
        }
    }

}
