package com.intellij.platform.split.connection.channel

import com.intellij.platform.split.connection.channel.frame.Frame

internal class FlowWithTimeout(
    val flow: Frame,
    val timeout: Long,
)
