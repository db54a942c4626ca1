/*
 * Builds, once at class initialization, a table from each ThinClientGatewayBridge constant's
 * ordinal to a fixed number from 1 to 8, so callers can branch on result[value.ordinal].
 */
package com.jetbrains.thinclient.session.launch

import com.jetbrains.thinclient.session.ThinClientGatewayBridge

object ResultCodeMap {
    @JvmField
    val result: IntArray

    init {
        // Sized by the enum's constant count at runtime, so every ordinal is in range; slots for
        // unlisted constants stay 0.
        var mapping: IntArray =
            IntArray(ThinClientGatewayBridge.values().size)

        try {
            // Each assignment is guarded on its own, so a constant absent at runtime skips just
            // its entry while the rest are still mapped.
            mapping[ThinClientGatewayBridge.OK.ordinal] = 1
        } catch (_: NoSuchFieldError) {
        }

        try {
            mapping[ThinClientGatewayBridge.LAUNCHED_IN_OTHER_PROCESS.ordinal] = 2
        } catch (_: NoSuchFieldError) {
        }

        try {
            mapping[ThinClientGatewayBridge.USER_CANCELED.ordinal] = 3
        } catch (_: NoSuchFieldError) {
        }

        try {
            mapping[ThinClientGatewayBridge.OTHER_CONTROLLER_LAUNCHED.ordinal] = 4
        } catch (_: NoSuchFieldError) {
        }

        try {
            mapping[ThinClientGatewayBridge.HOST_EXIT.ordinal] = 5
        } catch (_: NoSuchFieldError) {
        }

        try {
            mapping[ThinClientGatewayBridge.CONNECTION_DECLINED.ordinal] = 6
        } catch (_: NoSuchFieldError) {
        }

        try {
            mapping[ThinClientGatewayBridge.UNEXPECTED_ERROR.ordinal] = 7
        } catch (_: NoSuchFieldError) {
        }

        try {
            mapping[ThinClientGatewayBridge.CONNECTION_PROBLEM.ordinal] = 8
        } catch (_: NoSuchFieldError) {
        }

        this.result = mapping
    }
}
