/*
 * Declares one mutable delay Duration, which AtomicDelay implements atomically.
 */
package com.intellij.platform.split.connection.channel

import kotlin.time.Duration

interface DelayAccessor {
    var delay: Duration
}
