package com.intellij.platform.split.connection.W.P

import com.jetbrains.thinclient.connection.ClientInfo

/** The kind of connection a client makes, as reported in lifecycle statistics. */
fun K(clientInfo: ClientInfo): String = "${clientInfo.peerType}/${clientInfo.clientType}".lowercase()
