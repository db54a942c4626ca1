/*
 * Holds one Frame together with a Long timeout value, both read-only.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.platform.split.connection.transport.channel.frames.Frame

internal class FlowWithTimeout(
    val flow: Frame,
    val timeout: Long,
)
