package com.jetbrains.thinclient.connection.decline

import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

/** The text shown to the guest when the host declines the connection for [reason]. */
class DeclineReasonMessage(reason: ConnectionDeclineReason) {
  val text: String = PlatformFrontendSplitBundle.message("connection.declined." + reason.name)
}
