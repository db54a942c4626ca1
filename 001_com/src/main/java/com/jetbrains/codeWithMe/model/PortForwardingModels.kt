package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.base.getOrCreateExtension
import com.jetbrains.rd.framework.impl.RdCall

data class PortForwardingSuggestion(val hostPortNumber: Int)

/** Port forwarding between backend and the controller's client. */
class PortForwardingModel {
  /** Asks the controller to confirm forwarding a client port to the host; answers whether it was confirmed. */
  val askReverseForwardingConfirmation = RdCall<Int, Boolean>()
}

val IProtocol.portForwardingModel: PortForwardingModel get() = getOrCreateExtension(PortForwardingModel::class) { PortForwardingModel() }

data class SuggestionTimestampModel(val uuid: java.util.UUID) : com.jetbrains.rd.ide.model.ActionTimestampModel()
