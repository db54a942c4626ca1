package com.intellij.platform.rpc.split

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol

// Suspend block that yields the client's already created protocol.
internal class RdTransportFactoryCompanionClientClosure(private val protocol: Protocol) : suspend () -> IProtocol {

  override suspend operator fun invoke(): IProtocol {
    return protocol
  }

}
