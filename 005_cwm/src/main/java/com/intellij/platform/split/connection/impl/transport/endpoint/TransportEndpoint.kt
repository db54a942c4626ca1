package com.intellij.platform.split.connection.impl.transport.endpoint

import com.intellij.platform.split.connection.TransportType

/** One end of a transport: the kind of transport it is. */
class TransportEndpoint(private val type: TransportType) {
  fun transportType(): TransportType = type
}
