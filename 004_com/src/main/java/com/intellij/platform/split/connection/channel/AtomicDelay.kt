/*
 * Keeps a delay Duration in an AtomicReference, readable and replaceable across threads; it starts
 * at zero.
 */
package com.intellij.platform.split.connection.channel

import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration

class AtomicDelay: DelayAccessor {
    private val delayRef = AtomicReference(Duration.ZERO)
    override var delay: Duration
        get() {
            return delayRef.get()
        }
        set(value) {
            delayRef.set(value)
        }
}
