package com.intellij.platform.rpc.split

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol

/** Gives the RPC split layer its transport: a suspend provider of the rd protocol of the client or of the server side. */
class RdTransportFactory {
  companion object {
    fun clientTransport(protocol: Protocol): suspend () -> IProtocol = RdTransportFactoryCompanionClientClosure(protocol)

    fun serverTransport(protocol: Protocol): suspend () -> IProtocol = RdTransportFactoryCompanionServerClosure(protocol)
  }
}
